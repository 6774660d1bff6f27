/*
 * Relays each debounced click on the bound view to BindAccount0Fragment's no-argument onClick, so
 * the tapped view is dropped and the fragment reacts the same whichever view fired.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link BindAccount0Fragment#onClick}. */
class BindAccount0ClickListener extends DebouncingOnClickListener {
    private final BindAccount0Fragment target;

    BindAccount0ClickListener(Object binder, BindAccount0Fragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
