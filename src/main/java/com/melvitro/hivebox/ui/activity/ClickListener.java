package com.melvitro.hivebox.ui.activity;

import android.os.SystemClock;
import android.view.View;

/** Click listener that tells a confirmed click from a repeat within a second of the last one. */
abstract class ClickListener implements View.OnClickListener {
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < 1000) {
            onFastClick(v);
        } else {
            lastClick = now;
            onConfirmClick(v);
        }
    }

    public abstract void onFastClick(View v);

    public abstract void onConfirmClick(View v);
}
