package com.melvitro.hivebox.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.melvitro.hivebox.HBApplication;

/** Toasts on the application context; callers off the main thread are moved onto it. */
public class ToastUtils {

    public static void show(String msg) {
        showWithDuration(msg, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(String msg, int duration) {
        Runnable toast = () -> Toast.makeText(HBApplication.getInstance(), msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
