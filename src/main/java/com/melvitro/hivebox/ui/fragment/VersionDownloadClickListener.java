/*
 * Relays each debounced click to VersionFragment's no-argument onClick, dropping the tapped view;
 * taps that arrive before the previous click is processed are ignored.
 */
package com.melvitro.hivebox.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link VersionFragment#onClick}. */
class VersionDownloadClickListener extends DebouncingOnClickListener {
    private final VersionFragment target;

    VersionDownloadClickListener(Object binder, VersionFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
