// Stand-in for the Barcode Scanner app's CameraManager (com.google.zxing.client.android.camera), which no registry serves.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.IOException;

/**
 * There is no camera here: what it sees is a picture given with setFrame (for instance an image
 * file decoded with BitmapFactory). Opening the driver only marks it open.
 */
public final class CameraManager {
    private static Bitmap frame;
    private boolean open;

    public CameraManager(Context context) {
    }

    /** What the camera has in view from now on; null for nothing. */
    public static void setFrame(Bitmap bitmap) {
        frame = bitmap;
    }

    /** Whether the driver is open. */
    public boolean isOpen() {
        return open;
    }

    /** Opens the driver. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        open = true;
    }

    /** Closes the driver. */
    public void closeDriver() {
        open = false;
    }

    /** The frame in view as luminance data, or null while closed or with nothing in view. */
    public LuminanceSource buildLuminanceSource() {
        Bitmap bitmap = frame;
        if (!open || bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
