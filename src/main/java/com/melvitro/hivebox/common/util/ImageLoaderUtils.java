/*
 * Wraps the Universal-Image-Loader singleton to show URIs in ImageViews, and exposes two option
 * builders preset to cache in memory and on disk. ImageLoader.getInstance() must be initialised
 * before displayImage is called.
 */
package com.melvitro.hivebox.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Universal-Image-Loader, initialised by HBApplication. */
public class ImageLoaderUtils {

    /** Shared option builders, cached in memory and on disk; callers add their own settings. */
    public static final DisplayImageOptions.Builder optionsBuilder =
            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    public static final DisplayImageOptions.Builder displayOptionsBuilder =
            new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

    public static void displayImage(String uri, ImageView view) {
        ImageLoader.getInstance().displayImage(uri, view);
    }

    /**
     * The options given here replace the loader's default display options for this call only.
     */
    public static void displayImage(String uri, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }
}
