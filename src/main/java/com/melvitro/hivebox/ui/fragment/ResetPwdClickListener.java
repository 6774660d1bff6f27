/*
 * Relays each debounced click to ResetPwdFragment.onClick with the tapped view; the base class
 * ignores further taps until the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link ResetPwdFragment#onClick}. */
class ResetPwdClickListener extends DebouncingOnClickListener {
    private final ResetPwdFragment target;

    ResetPwdClickListener(Object binder, ResetPwdFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
