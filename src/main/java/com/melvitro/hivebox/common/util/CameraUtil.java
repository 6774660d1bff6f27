/*
 * Builds two image intents: one for a camera shot saved as a named JPEG under the image directory,
 * and one for picking from the gallery. They are started for a result from either an Activity or a
 * support Fragment, so the reply reaches that caller's onActivityResult with the given request
 * code. getPath then turns a returned Uri into a file path.
 */
package com.melvitro.hivebox.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.melvitro.hivebox.common.config.AppPaths;

import java.io.File;

/** Camera and album requests; a camera shot lands at AppPaths.IMAGE_DIR + name + ".jpg". */
public class CameraUtil {

    private static Intent captureIntent(String name) {
        File dir = new File(AppPaths.IMAGE_DIR);
        // The camera needs the folder to exist before it can write. mkdirs creates any missing
        // parents and does nothing when the folder is already there.
        dir.mkdirs();
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, name + ".jpg")));
    }

    private static Intent albumIntent() {
        // Picking goes through the external image store, and the chosen item comes back as a
        // content Uri that getPath can resolve.
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    public static void takePhoto(Activity activity, String name, int requestCode) {
        activity.startActivityForResult(captureIntent(name), requestCode);
    }

    public static void takePhoto(Fragment fragment, String name, int requestCode) {
        fragment.startActivityForResult(captureIntent(name), requestCode);
    }

    public static void pickFromAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(albumIntent(), requestCode);
    }

    public static void pickFromAlbum(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(albumIntent(), requestCode);
    }

    /** The file path behind a file: Uri, or the media store's data column of a content: Uri. */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already holds the path, so no query is needed.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // try-with-resources closes the cursor and skips the close when query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The first row's data column is the answer. No cursor or no rows gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
