package com.melvitro.hivebox.ui.delegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The view half of a screen: it inflates the layout, keeps the root view and the hosting
 * activity (the context for everything the delegate builds).
 */
public abstract class BaseViewDelegate {
    private View rootView;
    private Context context;

    /**
     * Called by the hosting activity or fragment before the views are bound and initViews runs.
     */
    public void create(Context context, LayoutInflater inflater, ViewGroup container) {
        this.context = context;
        rootView = onCreateView(inflater, container);
    }

    View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * Runs once, after the views are bound.
     */
    public void initViews() {
    }

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return context;
    }
}
