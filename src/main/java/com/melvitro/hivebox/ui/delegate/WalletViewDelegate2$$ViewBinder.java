/*
 * Assigns a WalletViewDelegate2's swipe-refresh container and notice text view from the source by
 * id, and sets both to null on unbind.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class WalletViewDelegate2$$ViewBinder<T extends WalletViewDelegate2> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Both lookups are required, so after a successful bind neither field is null.
        View view;
        view = finder.findRequiredView(source, R.id.aw_swipe_container, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.aw_swipe_container, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
        target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.tv_notice = null;
    }
}
