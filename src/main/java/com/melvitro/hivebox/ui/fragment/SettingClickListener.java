/*
 * Relays each debounced click to SettingFragment.onClick with the tapped view; the base class
 * ignores taps that arrive before the previous click has been processed.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link SettingFragment#onClick}. */
class SettingClickListener extends DebouncingOnClickListener {
    private final SettingFragment target;

    SettingClickListener(Object binder, SettingFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
