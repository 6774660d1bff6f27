/*
 * Passes each click that gets through DebouncingOnClickListener's repeat filter on to
 * PermissionOpeningActivity.onClick, with the clicked view, so one handler serves every bound
 * view.
 */
package com.melvitro.hivebox.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** ButterKnife click binding: forwards debounced clicks to {@link PermissionOpeningActivity#onClick}. */
class PermissionOpeningClickListener extends DebouncingOnClickListener {
    private final PermissionOpeningActivity target;

    PermissionOpeningClickListener(Object binder, PermissionOpeningActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick(v);
    }
}
