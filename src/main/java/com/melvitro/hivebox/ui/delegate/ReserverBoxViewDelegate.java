/*
 * Every view is looked up by id from the root on each call, and the footer label doubles as the
 * load-more state. A footer click posts the label's current text on the bus and switches the label
 * to the loading string. stopLoadMore restores the load-more string, and setLoadMoreEnabled shows
 * or hides the footer.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;

/**
 * My reservations: a pull-to-refresh list with a load-more footer below it.
 */
public class ReserverBoxViewDelegate extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reserver_box;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Registered in initViews because the root view exists only after create.
        getLoadMoreView().setOnClickListener(this::onLoadMoreClicked);
    }

    /**
     * Subscribers to "box_query_footer_reserver" receive the label text as it reads at click time.
     */
    private void onLoadMoreClicked(View view) {
        // Posting comes before setText, so subscribers get the earlier wording, such as the
        // load-more string. The empty-string append turns the CharSequence into a String.
        EventBus.getInstance().post("box_query_footer_reserver", getLoadMoreView().getText() + "");
        // A second click while loading posts the loading text itself, since nothing disables the
        // footer.
        getLoadMoreView().setText(R.string.loading);
    }

    private TextView getLoadMoreView() {
        return ButterKnife.findById(getRootView(), R.id.reserver_box_load_more_tv);
    }

    private SwipeRefreshLayout getRefreshLayout() {
        return ButterKnife.findById(getRootView(), R.id.reserver_box_srl);
    }

    private RecyclerView getRecyclerView() {
        return ButterKnife.findById(getRootView(), R.id.reserver_box_rv);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        getRefreshLayout().setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        getRefreshLayout().setRefreshing(refreshing);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        getRecyclerView().setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        getRecyclerView().addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        getRecyclerView().setItemAnimator(animator);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRecyclerView().setAdapter(adapter);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        // GONE removes the footer from the layout, not just from sight.
        getLoadMoreView().setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** Ends the footer's loading state. */
    public void stopLoadMore() {
        getLoadMoreView().setText(R.string.load_more);
    }
}
