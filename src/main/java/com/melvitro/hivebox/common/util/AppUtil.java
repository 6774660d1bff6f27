/*
 * Reads the installed package's version data through PackageManager and checks a server version
 * code against it. It also tells whether another package is installed or this process is in the
 * foreground, turns HBApplication's device description into JSON, and hands package files to the
 * installer. Both version lookups go through packageInfo, so a failed lookup never throws.
 */
package com.melvitro.hivebox.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

import com.google.gson.Gson;
import com.melvitro.hivebox.HBApplication;

import java.io.File;
import java.util.List;

/** Facts about this app and the packages beside it. */
public class AppUtil {

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package data only, which is enough for the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty PackageInfo, so getVersionName returns null and
            // getVersionCode returns 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    /** True when the server's build is newer than the installed one (only the code is compared). */
    public static boolean isNewVersion(int serverVersionCode, String serverVersionName) {
        // The check uses HBApplication's context rather than one passed in. If the lookup fails,
        // the installed code reads 0, so any server code of 1 or more counts as newer.
        return serverVersionCode > getVersionCode(HBApplication.getInstance());
    }

    public static boolean isInstalled(String packageName, Context context) {
        try {
            // Only the exception decides the answer: if the lookup returns at all, the package is
            // present.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The device description of HBApplication.buildDeviceInfo as JSON. */
    public static String getClientInfo(Context context) {
        return new Gson().toJson(HBApplication.getInstance().buildDeviceInfo());
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and the loop condition treats that as an empty
        // list.
        for (int i = 0; processes != null && i < processes.size(); i++) {
            if (processes.get(i).pid == Process.myPid()) {
                // The first entry with this process's pid decides. Only IMPORTANCE_FOREGROUND
                // counts, so a visible process that does not have focus returns false.
                return processes.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Hands the package file to the system installer. */
    public static void installApk(Context context, File apk) {
        // FLAG_ACTIVITY_NEW_TASK lets the installer start even when context is not an Activity.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
