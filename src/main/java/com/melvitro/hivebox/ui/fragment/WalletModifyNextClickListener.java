/*
 * Relays each debounced click to WalletModifyFragment.onClick with the tapped view; the base class
 * ignores further taps until the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link WalletModifyFragment#onClick}. */
class WalletModifyNextClickListener extends DebouncingOnClickListener {
    private final WalletModifyFragment target;

    WalletModifyNextClickListener(Object binder, WalletModifyFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
