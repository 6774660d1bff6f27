/*
 * Relays each debounced click to BindAccount1Fragment.onClick and hands over the tapped view; the
 * base class ignores further taps until the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link BindAccount1Fragment#onClick}. */
class BindAccount1ClickListener extends DebouncingOnClickListener {
    private final BindAccount1Fragment target;

    BindAccount1ClickListener(Object binder, BindAccount1Fragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
