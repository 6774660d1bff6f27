package com.melvitro.hivebox.common.config;

import android.os.Environment;

public class AppPaths {

    /** Where photos and their crops are kept; ends with a separator. */
    public static final String IMAGE_DIR = Environment.getExternalStorageDirectory() + "/hivebox/image/";
}
