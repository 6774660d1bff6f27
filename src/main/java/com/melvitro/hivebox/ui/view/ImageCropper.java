/*
 * Holds a single Intent that collects the source image, the output Uri and an optional aspect
 * ratio, then launches the crop screen for a result from an activity or a fragment; getOutput
 * reads the output Uri back from the returned Intent.
 */
package com.melvitro.hivebox.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.melvitro.hivebox.ui.activity.CropImageActivity;

/**
 * Starts CropImageActivity on a source image; the JPEG crop is written to the destination Uri,
 * which comes back in the result (getOutput).
 */
public class ImageCropper {
    private final Intent intent = new Intent();

    private ImageCropper(Uri source, Uri destination) {
        intent.setData(source);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static ImageCropper of(Uri source, Uri destination) {
        return new ImageCropper(source, destination);
    }

    public ImageCropper withAspect(int x, int y) {
        intent.putExtra("aspect_x", x);
        intent.putExtra("aspect_y", y);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), requestCode);
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        // The context only resolves the activity class; the result goes to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent.setClass(context, CropImageActivity.class), requestCode);
    }

    /**
     * Returns null when the result carries no EXTRA_OUTPUT entry.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
