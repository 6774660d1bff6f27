/*
 * Lets the user crop a picture. onCreate decodes the intent's image at reduced size and places one
 * centred crop box of the requested aspect on a CropImageView. saveCrop cuts that box's rectangle
 * out of the decoded bitmap and writes it as JPEG to the output Uri. The busy flag, exposed by
 * isBusy, stays true until the box is placed and becomes true again when saving starts.
 */
package com.melvitro.hivebox.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.view.CropBox;
import com.melvitro.hivebox.ui.view.CropImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops the image given as the intent data (see ImageCropper) with one box of the requested
 * aspect, and writes the crop as JPEG to EXTRA_OUTPUT.
 */
public class CropImageActivity extends Activity {
    private boolean busy = true;
    private Bitmap bitmap;
    private CropBox cropBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        findViewById(R.id.crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.crop_done).setOnClickListener(v -> saveCrop());
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            finish();
            return;
        }
        CropImageView imageView = (CropImageView) findViewById(R.id.crop_image);
        imageView.activityContext = this;
        imageView.setImageBitmap(bitmap);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int aspectX = getIntent().getIntExtra("aspect_x", 0);
        int aspectY = getIntent().getIntExtra("aspect_y", 0);
        // Four fifths of the shorter side, shrunk on one side to the aspect, centred.
        float cropWidth = Math.min(width, height) * 4 / 5f;
        float cropHeight = cropWidth;
        // E.g. a 1000x600 image with aspect 16:9 gives cropWidth = 600*4/5 = 480 and cropHeight =
        // 480*9/16 = 270; with 9:16 the width shrinks to 270 instead, and a missing or zero aspect
        // keeps a 480 square.
        if (aspectX != 0 && aspectY != 0) {
            if (aspectX > aspectY) {
                cropHeight = cropWidth * aspectY / aspectX;
            } else {
                cropWidth = cropHeight * aspectX / aspectY;
            }
        }
        // Centres the box: with the 16:9 example, left = (1000-480)/2 = 260 and top = (600-270)/2
        // = 165.
        float left = (width - cropWidth) / 2;
        float top = (height - cropHeight) / 2;
        cropBox = new CropBox(imageView, imageView.getUnrotatedMatrix(), new RectF(0, 0, width, height),
                new RectF(left, top, left + cropWidth, top + cropHeight),
                aspectX != 0 && aspectY != 0 ? aspectX / (float) aspectY : 0);
        cropBox.setSelected(true);
        imageView.addCropBox(cropBox);
        busy = false;
    }

    /** True while the image is loading or the crop is being saved; touches are ignored then. */
    public boolean isBusy() {
        return busy;
    }

    // Sampled by powers of two so that the longer side is at most 2048 pixels.
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first pass only reads the dimensions; the stream is opened a second time for
            // the real decode because this one is used up.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // E.g. a long side of 5000: 5000/1 and 5000/2 exceed 2048, but 5000/4 = 1250 does not,
            // so the sample is 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > 2048) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            // On a read failure decode returns null, and onCreate then closes the screen.
            return null;
        }
    }

    private void saveCrop() {
        busy = true;
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Rect bounds = new Rect();
        // Rounds the box rectangle to whole pixels, the unit createBitmap takes.
        cropBox.rect.round(bounds);
        Bitmap cropped = Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height());
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The result carrying the output Uri is set only after the JPEG is written; a write
            // failure finishes without setting one.
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
