// Billing stand-in for WeChat pay (opensdk PayReq): nothing is charged; it answers unpaid unless a test set paid.
package com.melvitro.hivebox.support.pay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.melvitro.hivebox.core.bus.EventBus;

/** The pay result reaches the app on the bus under 512 as WeChat's code: 0 paid, -2 cancelled. */
public class WxPayHelper {
    private static boolean paid;

    /** Tests only: whether the following payments succeed. */
    public static void setPaid(boolean paid) {
        WxPayHelper.paid = paid;
    }

    public void pay(Activity activity, WxPayRequest request) {
        int code = paid ? 0 : -2;
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getInstance().post(512, code));
    }
}
