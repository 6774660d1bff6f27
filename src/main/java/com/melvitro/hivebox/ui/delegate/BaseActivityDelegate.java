package com.melvitro.hivebox.ui.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvitro.hivebox.R;

import rx.functions.Action0;

/**
 * A screen with a title bar: getLayoutId is inflated into the content area below it, or, with a
 * float layout, the float layout (holding the title bar) is laid over the content.
 */
public abstract class BaseActivityDelegate extends BaseDelegate {

    /**
     * A delegate that adds items to the title bar's menu.
     */
    public interface ActivityViewCallback {
        int getTabCount();

        /** MenuItem.SHOW_AS_ACTION_* of the item. */
        int getMenuMode(int position);

        String getTitle(int position);

        /** Used when getIconDrawable gives null; 0 means no icon. */
        int getIconRes(int position);

        Drawable getIconDrawable(int position);

        void onTabSelected(int position);
    }

    private Toolbar titleBar;

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        int floatId = getFloatLayoutId();
        ViewGroup root = floatId != 0 ? new FrameLayout(getContext())
                : (ViewGroup) inflater.inflate(R.layout.activity_base, container, false);
        if (getLayoutId() != 0) {
            inflater.inflate(getLayoutId(), floatId != 0 ? root : (ViewGroup) root.findViewById(getContainerId()));
        }
        if (floatId != 0) {
            inflater.inflate(floatId, root);
        }
        View header = getHeaderView();
        if (header != null) {
            root.addView(header, 1);
        }
        titleBar = (Toolbar) root.findViewById(R.id.title_bar);
        return root;
    }

    public int getFloatLayoutId() {
        return 0;
    }

    /**
     * A view placed below the title bar; none by default.
     */
    public View getHeaderView() {
        return null;
    }

    /**
     * The content area, where host activities put their fragments.
     */
    public int getContainerId() {
        return R.id.fl_base_content;
    }

    /**
     * Makes the title bar the activity's action bar, with Up and the title shown in the middle.
     */
    public void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getContext();
        activity.setSupportActionBar(titleBar);
        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setTitle(String title) {
        ((TextView) titleBar.findViewById(R.id.tv_title)).setText(title);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Replaces the navigation (Up) button's action.
     */
    public void setNavigationClickListener(Action0 action) {
        titleBar.setNavigationOnClickListener(v -> action.call());
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 0);
    }
}
