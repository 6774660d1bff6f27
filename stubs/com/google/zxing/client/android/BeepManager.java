// Stand-in for the Barcode Scanner app's BeepManager (com.google.zxing.client.android), which no registry serves.
package com.google.zxing.client.android;

import android.app.Activity;

/** The app plays its own beep, so this one never holds a player. */
public final class BeepManager {
    public BeepManager(Activity activity) {
    }

    public void close() {
    }
}
