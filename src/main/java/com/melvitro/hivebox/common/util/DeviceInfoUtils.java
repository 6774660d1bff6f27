/*
 * Reads device facts from Build constants, the display metrics and the secure settings provider.
 * Each getter reads afresh on every call and keeps no state.
 */
package com.melvitro.hivebox.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/** Facts about the device sent with ClientInfo. */
public class DeviceInfoUtils {

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first, then height, both in physical pixels.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }
}
