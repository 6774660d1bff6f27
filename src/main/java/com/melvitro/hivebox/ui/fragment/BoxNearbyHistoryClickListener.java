/*
 * Relays each debounced click to BoxNearbyFragment.onClick with the tapped view and leaves all
 * handling to the fragment; repeat taps are ignored by the base class.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link BoxNearbyFragment#onClick}. */
class BoxNearbyHistoryClickListener extends DebouncingOnClickListener {
    private final BoxNearbyFragment target;

    BoxNearbyHistoryClickListener(Object binder, BoxNearbyFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
