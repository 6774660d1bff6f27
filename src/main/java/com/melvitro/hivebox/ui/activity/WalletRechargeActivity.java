/*
 * Recharges the wallet through Alipay or WeChat Pay. The entered amount is checked, the chosen
 * method is confirmed in a dialog, and the request goes to the server, whose response carries an
 * order id and the parameters for the payment SDK. The fields payType, orderId and amount carry
 * state from the request to the result callbacks. Those callbacks report the outcome with that
 * order id and, on success, open RechargeSuccessActivity with the amount and method name and
 * finish this page. Alipay results arrive through a listener; a WeChat result arrives as a code on
 * bus key 512.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.AliRechargeParam;
import com.melvitro.hivebox.model.request.PayResultParam;
import com.melvitro.hivebox.model.request.WxRechargeParam;
import com.melvitro.hivebox.model.response.RechargeAliPayResp;
import com.melvitro.hivebox.model.response.RechargeWxPayResp;
import com.melvitro.hivebox.support.pay.alipay.AliPayHelper;
import com.melvitro.hivebox.support.pay.wxpay.WxPayHelper;
import com.melvitro.hivebox.support.pay.wxpay.WxPayRequest;
import com.melvitro.hivebox.ui.delegate.WalletRechargeVD;
import com.melvitro.hivebox.ui.view.CommonDialog;

import rx.Observable;

public class WalletRechargeActivity extends BaseActivity<WalletRechargeVD> {
    /**
     * 1 is Alipay and 2 is WeChat, defaulting to Alipay; these differ from the report channels,
     * where Alipay is 2 and WeChat is 3.
     */
    private int payType = 1;

    /**
     * Set from the recharge response just before the SDK starts, so the later result report names
     * the right order.
     */
    private String orderId;

    /**
     * Set at confirmation and shown as the fee on the result page.
     */
    private float amount = 0.0F;

    @Override public Class<WalletRechargeVD> getDelegateClass() {
        return WalletRechargeVD.class;
    }

    @Override public boolean isNoTitle() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        delegate.setTitle("充值");

        observeIntent();
        bindViewModel();
    }

    private void observeIntent() {
        Observable.just(getIntent())
                .filter(WalletRechargeActivity::isIntentNonNull)
                .filter(WalletRechargeActivity::hasBalance)
                .map(WalletRechargeActivity::formatBalance)
                .subscribe(delegate::setBalance);
    }

    private void bindViewModel() {
        // payment SDK result code
        this.registerBusWithLifecycle(512, int.class).subscribe(this::handleRechargeCode);
        delegate.payTypeChanges().compose(this.bindToLifecycle()).subscribe(this::onPayTypeChanged);
        delegate.rechargeClicks().compose(this.bindToLifecycle()).subscribe(this::onRechargeClick);
    }

    static Boolean isIntentNonNull(Intent intent) {
        return intent != null;
    }

    static Boolean hasBalance(Intent intent) {
        return intent.hasExtra("balance");
    }

    static String formatBalance(Intent intent) {
        // A balance of 12.5 shows as ¥12.50.
        return String.format("¥%.2f", intent.getDoubleExtra("balance", 0D));
    }

    private void onPayTypeChanged(Integer id) {
        // An id matching neither option leaves the previous choice in place.
        if (delegate.getAlipayId() == id) {
            payType = 1;
        } else if (delegate.getWxpayId() == id) {
            payType = 2;
        }
    }

    private void onRechargeClick(Void aVoid) {
        buildAmountObservable().subscribe(this::onAmountChecked);
    }

    /**
     * Emits nothing for an empty field, so the click is silently ignored. Otherwise it emits
     * whether the value is above zero, so "0" or "-3" produce false and the error toast.
     */
    private Observable<Boolean> buildAmountObservable() {
        return Observable.just(delegate.getAmount())
                .filter(WalletRechargeActivity::isNotEmpty)
                .map(Double::parseDouble)
                .map(WalletRechargeActivity::isPositive);
    }

    private static Boolean isNotEmpty(String amount) {
        return !TextUtils.isEmpty(amount);
    }

    private static Boolean isPositive(Double amount) {
        return 0d < amount;
    }

    private void onAmountChecked(Boolean checked) {
        if (checked) {
            showPayChoice(payType);
            return;
        }
        ToastUtils.show("充值金额有误");
    }

    private void showPayChoice(int payType) {
        String payTypeText = 1 == payType ? "支付宝" : "微信";

        new CommonDialog.Builder(this).setTitle("提示")
                .setMessage(String.format("是否打开%s", payTypeText))
                .setPositiveButton("是", (dialog, which) -> onPayTypeConfirm(payType, dialog, which))
                .setNegativeButton("否", WalletRechargeActivity::dismissDialog)
                .create().show();
    }

    private void onPayTypeConfirm(int payType, DialogInterface dialog, int which) {
        dialog.dismiss();

        // The amount is read again from the field at confirmation, not taken from the earlier
        // check. As a float it is sent as text such as "10.0" for an entry of 10.
        amount = Float.parseFloat(delegate.getAmount());

        if (1 == payType) {
            requestAliRecharge(amount);
        } else if (2 == payType) {
            requestWxRecharge(amount);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void requestWxRecharge(float amount) {
        WxRechargeParam param = new WxRechargeParam();
        param.setPlatform("Android");
        param.setToken(UserSession.getInstance().getToken());
        param.setAmount("" + amount);

        // A null response is filtered out, so no SDK call starts and orderId keeps its previous
        // value; the Alipay request below behaves the same way.
        ApiService.wxRecharge(param)
                .compose(this.bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(WalletRechargeActivity::isWxPayPresent)
                .subscribe(this::handleWxResp);
    }

    private static Boolean isWxPayPresent(RechargeWxPayResp resp) {
        return resp != null;
    }

    private void requestAliRecharge(float amount) {
        AliRechargeParam param = new AliRechargeParam();
        param.setPlatform("Android");
        param.setToken(UserSession.getInstance().getToken());
        param.setAmount("" + amount);

        ApiService.aliRecharge(param)
                .compose(this.bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(WalletRechargeActivity::isAliPayPresent)
                .subscribe(this::handleAliResp);
    }

    private static Boolean isAliPayPresent(RechargeAliPayResp resp) {
        return resp != null;
    }

    private void handleWxResp(RechargeWxPayResp rechargeWxPayResp) {
        orderId = rechargeWxPayResp.getOrderId();

        WxPayRequest payRequest = new WxPayRequest();
        payRequest.setAppId(rechargeWxPayResp.getAppid());
        payRequest.setPartnerId(rechargeWxPayResp.getPartnerid());
        payRequest.setPrepayId(rechargeWxPayResp.getPrepayid());
        payRequest.setPackageValue(rechargeWxPayResp.getPackageValue());
        payRequest.setNonceStr(rechargeWxPayResp.getNoncestr());
        payRequest.setTimeStamp(rechargeWxPayResp.getTimestamp());
        payRequest.setSign(rechargeWxPayResp.getSign());

        startWxSdkPay(payRequest);
    }

    private void startWxSdkPay(WxPayRequest payReq) {
        new WxPayHelper().pay(this, payReq);
    }

    private void handleAliResp(RechargeAliPayResp aliPayResp) {
        orderId = aliPayResp.getOrderId();

        String payParam = aliPayResp.getPayParamStr();
        startAliPayParam(payParam);
    }

    private void startAliPayParam(String payInfo) {
        AliPayHelper.getInstance().pay(this, payInfo, new AliPayHelper.OnAliPayResultListener() {
            @Override public void onResult(boolean result) {
                handleRechargeResult(result + "", 2);
            }
        });
    }

    /**
     * Reports with the stored orderId without waiting for the report. Only a status equal to
     * "true", ignoring case, counts as success. Channel 2 or 3 picks the method name, and any
     * other channel gives an empty name.
     */
    private void handleRechargeResult(String payResultStatus, int payChannel) {
        if (!TextUtils.isEmpty(payResultStatus)) {
            Logger.debug("payResultStatus:" + payResultStatus);

            //上报支付结果
            PayResultParam param = new PayResultParam();
            param.setToken(UserSession.getInstance().getToken());
            param.setOrderId(orderId);
            param.setPayStatus(payResultStatus);
            param.setPayChannel(payChannel);

            ApiService.reportPayResult(param).subscribe();

            boolean result = Boolean.parseBoolean(payResultStatus);
            Logger.debug("payResultStatus:" + result);
            if (result) {
                openResultPage(amount + "",
                        2 == payChannel ? "支付宝"
                                : 3 == payChannel ? "微信" : "");
                // Finished after opening the result page, so back navigation skips this form.
                finish();
            } else {
                ToastUtils.show("充值失败，请重新进行充值！");
            }
        }
    }

    private void openResultPage(String fee, String payType) {
        Intent intent = new Intent(this, RechargeSuccessActivity.class);
        intent.putExtra("fee", fee);
        intent.putExtra("payType", payType);

        startActivity(intent);
    }

    /**
     * Code 0 from the bus is reported as a WeChat success on channel 3; any other code only shows
     * a failure toast and is not reported.
     */
    final void handleRechargeCode(int resultCode) {
        switch (resultCode) {
            case 0:
                handleRechargeResult("true", 3);
                break;
            default:
                ToastUtils.show("充值失败");
                break;
        }
    }
}
