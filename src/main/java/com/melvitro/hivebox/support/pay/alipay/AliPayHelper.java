// Billing stand-in for the Alipay SDK's payment (PayTask): nothing is charged; it answers unpaid unless a test set paid.
package com.melvitro.hivebox.support.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Pays an order string from the server through Alipay; the result arrives on the main thread. */
public class AliPayHelper {
    private static final AliPayHelper INSTANCE = new AliPayHelper();
    private static boolean paid;

    public interface OnAliPayResultListener {
        void onResult(boolean success);
    }

    public static AliPayHelper getInstance() {
        return INSTANCE;
    }

    /** Tests only: whether the following payments succeed. */
    public static void setPaid(boolean paid) {
        AliPayHelper.paid = paid;
    }

    public void pay(Activity activity, String payInfo, OnAliPayResultListener listener) {
        boolean result = paid;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }
}
