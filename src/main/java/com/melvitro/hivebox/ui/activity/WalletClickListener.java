/*
 * Passes each click that DebouncingOnClickListener lets through on to WalletActivity.onClick with
 * the clicked view, so one method handles all bound views.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link WalletActivity#onClick}. */
class WalletClickListener extends DebouncingOnClickListener {
    private final WalletActivity target;

    WalletClickListener(Object binder, WalletActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
