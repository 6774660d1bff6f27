/*
 * Binds WalletVD's pull-to-refresh container and notice text view from the layout by id, failing
 * with the field name if either view is missing, and nulls both on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletVD$$ViewBinder<T extends WalletVD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.aw_swipe_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.aw_swipe_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.tv_notice = null;
  }
}
