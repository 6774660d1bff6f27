// Stand-in for the Barcode Scanner app's AmbientLightManager (com.google.zxing.client.android), which no registry serves.
package com.google.zxing.client.android;

import android.content.Context;

/** Without a camera there is no torch to switch, so no light sensor is ever listened to. */
public final class AmbientLightManager {
    public AmbientLightManager(Context context) {
    }

    /** Stops listening. */
    public void stop() {
    }
}
