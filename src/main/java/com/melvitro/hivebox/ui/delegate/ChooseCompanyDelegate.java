/*
 * Wraps the company-choosing layout. After initViews finds the side-bar list view, the list
 * setters pass the adapter, layout manager, animator, refresh listener and refresh state straight
 * to it. setLoading finds a separate loading view by id on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.view.RecyclerViewWithSideBar;

/**
 * The express company list with its index side bar, under a title bar.
 */
public class ChooseCompanyDelegate extends BaseActivityDelegate {
    /**
     * Null until initViews runs, so every list setter below must be called after it.
     */
    public RecyclerViewWithSideBar sectionView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_company;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The cast needs section_view in this layout to be a RecyclerViewWithSideBar; any other
        // view type throws ClassCastException.
        sectionView = (RecyclerViewWithSideBar) getRootView().findViewById(R.id.section_view);
    }

    /**
     * The title bar shows the activity's title.
     */
    public void setActivity(Activity activity) {
        // String.valueOf turns a null title into the text "null" instead of failing.
        setTitle(String.valueOf(activity.getTitle()));
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        sectionView.setOnRefreshListener(listener);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        sectionView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        sectionView.setItemAnimator(animator);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        sectionView.setAdapter(adapter);
    }

    /**
     * Shows the loading text over the list.
     */
    public void setLoading(boolean loading) {
        // GONE rather than INVISIBLE, so a hidden loading view takes no layout space.
        getRootView().findViewById(R.id.choose_company_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setRefreshing(boolean refreshing) {
        sectionView.setRefreshing(refreshing);
    }
}
