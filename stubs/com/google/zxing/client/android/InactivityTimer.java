// Stand-in for the Barcode Scanner app's InactivityTimer (com.google.zxing.client.android), which no registry serves.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Finishes the activity after five minutes without activity. */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
        onActivity();
    }

    /** Activity seen: the countdown starts again. */
    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    /** Paused: the countdown stops. */
    public void onPause() {
        handler.removeCallbacks(finish);
    }

    /** Shut down: the countdown stops. */
    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
