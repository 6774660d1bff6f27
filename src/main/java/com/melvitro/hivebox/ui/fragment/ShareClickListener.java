/*
 * Relays each debounced click to ShareFragment.onClick with the tapped view; the base class
 * ignores taps that arrive before the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link ShareFragment#onClick}. */
class ShareClickListener extends DebouncingOnClickListener {
    private final ShareFragment target;

    ShareClickListener(Object binder, ShareFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
