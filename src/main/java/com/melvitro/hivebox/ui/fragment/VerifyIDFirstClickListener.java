/*
 * Relays each debounced click to VerifyIDFirstFragment.onClick with the tapped view; the base
 * class ignores further taps until the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link VerifyIDFirstFragment#onClick}. */
class VerifyIDFirstClickListener extends DebouncingOnClickListener {
    private final VerifyIDFirstFragment target;

    VerifyIDFirstClickListener(Object binder, VerifyIDFirstFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
