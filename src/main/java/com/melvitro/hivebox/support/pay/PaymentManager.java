// Billing stand-in for the Alipay SDK's payment: answers as AliPayHelper does (unpaid unless a test set paid).
package com.melvitro.hivebox.support.pay;

import android.app.Activity;

import com.melvitro.hivebox.support.pay.alipay.AliPayHelper;

/** Pays an Alipay order string; success reports "true", failure another status. */
public class PaymentManager {
    private static final PaymentManager INSTANCE = new PaymentManager();

    public interface OnPaymentResult {
        void onSuccess(String param);

        void onFailure(String resultStatus);
    }

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String payParamStr, OnPaymentResult callback) {
        AliPayHelper.getInstance().pay(activity, payParamStr, success -> {
            if (success) {
                callback.onSuccess("true");
            } else {
                callback.onFailure("false");
            }
        });
    }
}
