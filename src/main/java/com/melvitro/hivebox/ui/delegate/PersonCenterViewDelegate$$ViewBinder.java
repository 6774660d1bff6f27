/*
 * Assigns the delegate's swipe container field from the fpc_swipe_container view in the source. It
 * fails if that view is missing or is not a SwipeRefreshLayout, and unbind sets the field back to
 * null.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * Binds only swipeRefreshLayout, which initViews uses, so this must run before initViews.
 */
public class PersonCenterViewDelegate$$ViewBinder<T extends PersonCenterViewDelegate> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fpc_swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.fpc_swipe_container, "field 'swipeRefreshLayout'");
  }

  /**
   * After this, setRefreshing and setOnRefreshListener would hit a null field.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
  }
}
