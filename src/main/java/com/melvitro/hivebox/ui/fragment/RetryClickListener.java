/*
 * Relays each debounced click to WebviewFragment.onClick with the tapped view; further taps are
 * ignored by the base class until the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link WebviewFragment#onClick}. */
class RetryClickListener extends DebouncingOnClickListener {
    private final WebviewFragment target;

    RetryClickListener(Object binder, WebviewFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
