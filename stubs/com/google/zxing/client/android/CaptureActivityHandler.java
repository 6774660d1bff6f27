// Stand-in for the Barcode Scanner app's CaptureActivityHandler (com.google.zxing.client.android), which no registry serves.
package com.google.zxing.client.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.melvitro.hivebox.ui.activity.MipcaCaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes the camera's frame on the main looper, trying again every preview interval until a code
 * is found, which goes to the activity's handleDecode.
 */
public final class CaptureActivityHandler extends Handler {
    private static final int DECODE = 1;
    private static final long PREVIEW_INTERVAL_MS = 200;

    private final MipcaCaptureActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();

    /** Null or empty formats mean every format the reader knows. */
    public CaptureActivityHandler(MipcaCaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        activity.drawViewfinder();
        sendEmptyMessage(DECODE);
    }

    @Override
    public void handleMessage(Message message) {
        LuminanceSource source = cameraManager.buildLuminanceSource();
        if (source != null) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                activity.handleDecode(result);
                return;
            } catch (NotFoundException ignored) {
                // No code in this frame.
            } finally {
                reader.reset();
            }
        }
        sendEmptyMessageDelayed(DECODE, PREVIEW_INTERVAL_MS);
    }

    /** Stops decoding. */
    public void quitSynchronously() {
        removeMessages(DECODE);
    }
}
