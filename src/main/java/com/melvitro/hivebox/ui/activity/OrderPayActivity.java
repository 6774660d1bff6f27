/*
 * Drives payment of a reserved order. The intent supplies the order, and then the order amount and
 * the account balance are fetched together. Their arrival starts a per-second countdown and builds
 * three payment rows: balance, Alipay and WeChat Pay. The shared reserveOrder and isTimeOut fields
 * link these steps, since the countdown decrements reserveOrder.leftTime and both the rows and the
 * click handlers read isTimeOut. Balance payment opens WalletPayActivity for a result; the two SDK
 * routes first fetch a server order and end in handlePayResult, which reports the outcome and
 * opens the result page on success. A timeout, from either the countdown or the bus, shows a
 * dialog that sends the user back to reserving.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.ReserveOrderInfo;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.PayOrderParam;
import com.melvitro.hivebox.model.request.PayResultParam;
import com.melvitro.hivebox.model.response.AccountInfo;
import com.melvitro.hivebox.model.response.PayOrderInfoResp;
import com.melvitro.hivebox.model.response.QueryOrderMoneyResp;
import com.melvitro.hivebox.model.response.WxPayOrderInfoResp;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.support.pay.alipay.AliPayHelper;
import com.melvitro.hivebox.support.pay.wxpay.WxPayHelper;
import com.melvitro.hivebox.support.pay.wxpay.WxPayRequest;
import com.melvitro.hivebox.ui.adapter.PayTypeAdapter;
import com.melvitro.hivebox.ui.adapter.PayTypeAdapter.PayItem;
import com.melvitro.hivebox.ui.delegate.OrderPayVD;
import com.melvitro.hivebox.ui.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPayActivity extends BaseActivity<OrderPayVD> {

    /**
     * Active amount taken from the account response; it is compared with the order amount to
     * enable balance payment and passed on to the wallet page.
     */
    private double balance = .0D;

    /**
     * Starts true so every payment click is refused until the order data arrives and the countdown
     * decides; it is set back to true when the countdown completes.
     */
    boolean isTimeOut = true;

    /**
     * Placeholder with an empty id, no time left and "0.00", so the money parse in refreshPayList
     * works before the real order is loaded; onOrderLoaded replaces it.
     */
    private ReserveOrderInfo reserveOrder = new ReserveOrderInfo("", 0, "0.00");

    /**
     * Phone number shown masked in the balance row and handed to the wallet page; refreshPayList
     * fills it in.
     */
    private String fcAccount;

    /**
     * Built lazily once and reused, so the countdown completion and the bus timeout event share
     * one dialog.
     */
    private CommonDialog timeOutDialog;

    @Override public Class<OrderPayVD> getDelegateClass() {
        return OrderPayVD.class;
    }

    @Override public boolean isNoTitle() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        // initTitle runs first so the placeholder money and 00:00 are shown, and isTimeOut is
        // true, before any order is loaded.
        observeIntent();

        // Either this bus event or the countdown finishing shows the timeout dialog; the isShowing
        // check in showTimeOutDialog keeps a second trigger from stacking another one.
        this.registerBusWithLifecycle("reserve_pay_timeout", Object.class).subscribe(this::onTimeout);
        // payment SDK result code
        this.registerBusWithLifecycle(512, int.class).subscribe(this::onReserveResult);
    }

    final void onTimeout(Object event) {
        showTimeOutDialog();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from gotoWalletPay; only that request returning result 618 closes
        // this page, and any other result leaves it open so another method can be chosen.
        if (1 == requestCode && 618 == resultCode) {
            finish();
        }
    }

    private void showTimeOutDialog() {
        if (timeOutDialog == null) {
            timeOutDialog = new CommonDialog.Builder(OrderPayActivity.this).setTitle("提示")
                    .setMessage("支付超时，请重新租用！")
                    .setPositiveButton("确定", (dialog, which) -> {
                        onReserveCancel(dialog, which);
                    }).create();
            // Neither back nor an outside tap can cancel the dialog, so the only exit is the
            // button, which always leaves this page.
            timeOutDialog.setCancelable(false);
            timeOutDialog.setCanceledOnTouchOutside(false);
        }
        if (!timeOutDialog.isShowing()) {
            timeOutDialog.show();
        }
    }

    /**
     * Leaves for the reserve page instead of only dismissing, because once timed out every click
     * handler here refuses to pay.
     */
    private void onReserveCancel(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(this, BoxReserveActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        EventBus.getInstance().post("TAG_REFRESH", "");
        finish();
    }

    private void initTitle() {
        delegate.setTitle(getString(R.string.title_activity_box_reserve_pay));
        delegate.setReserveMoney(String.format(getString(R.string.item_money), "  0.00"));
        isTimeOut = true;
        showLeftTime("00:00");
    }

    private void startCountDown() {
        // Only a non-zero leftTime starts a timer; zero leaves nothing to count, so the page stays
        // locked at 00:00.
        if (reserveOrder != null && reserveOrder.leftTime != 0) {
            Logger.debug("orderId:" + reserveOrder.orderId + ";leftTime:" + reserveOrder.leftTime);

            long totalTime = reserveOrder.leftTime;
            // Payable while time is left; the countdown locks the page when it reaches zero.
            isTimeOut = totalTime < 0;

            // Each tick decrements reserveOrder.leftTime itself and emits the new value. takeUntil
            // passes the first value at or below zero and then completes, so a start of 3 gives 2,
            // 1, 0 and then onCompleted, while a negative start completes on the first tick. The
            // buffer holds totalTime items, or 300 when totalTime is not positive, and the chain
            // is disposed on DESTROY.
            Observable.interval(1, TimeUnit.SECONDS)
                    .map(c -> --reserveOrder.leftTime)
                    .takeUntil(left -> left <= 0)
                    .onBackpressureBuffer(totalTime <= 0 ? 60 * 5 : totalTime)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(com.trello.rxlifecycle.ActivityEvent.DESTROY))
                    .subscribe(new OnReserveObserver());
        } else {
            isTimeOut = true;
            showLeftTime("00:00");
        }
    }

    private void showLeftTime(String timeStr) {
        String content = String.format(getString(R.string.reserve_pay_time_left), timeStr);
        delegate.setTimeLeft(content);
    }

    /**
     * Only a non-null ReserveOrderInfo under "reserve_pay" loads the order; anything else keeps the
     * placeholder and makes no request.
     */
    private void observeIntent() {
        Observable.just(getIntent())
                .filter(OrderPayActivity::isIntentNonNull)
                .filter(OrderPayActivity::hasReservePay)
                .map(OrderPayActivity::getReservePay)
                .filter((OrderPayActivity::isNotNull))
                .ofType(ReserveOrderInfo.class)
                .subscribe(this::onOrderLoaded);
    }

    static Object getReservePay(Intent intent) {
        return intent.getParcelableExtra("reserve_pay");
    }

    static Boolean hasReservePay(Intent intent) {
        return intent.hasExtra("reserve_pay");
    }

    static Boolean isIntentNonNull(Intent intent) {
        return intent != null;
    }

    private static Boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * zip waits for one item from each call, and a null response is filtered out. If either
     * response is missing, handleOrderMoney never runs, and neither the countdown nor the pay rows
     * appear.
     */
    private void onOrderLoaded(ReserveOrderInfo reserve) {
        // Stored before the requests because the money query reads its orderId and later steps
        // write into this same object.
        this.reserveOrder = reserve;

        Observable.zip(
                ApiService.queryOrderMoney(reserveOrder.orderId)
                        .compose(this.bindToLifecycle())
                        .filter(OrderPayActivity::isOrderMoneyPresent),
                ApiService.getAccountInfo()
                        .compose(this.bindToLifecycle())
                        .filter(OrderPayActivity::isAccountPresent),
                this::handleOrderMoney)
                .compose(this::wrapRequest)
                .subscribe();
    }

    private static Boolean isOrderMoneyPresent(QueryOrderMoneyResp orderMoneyResp) {
        return orderMoneyResp != null;
    }

    private static Boolean isAccountPresent(AccountInfo accountInfo) {
        return accountInfo != null;
    }

    /**
     * Copies the server amount and remaining seconds into reserveOrder. The money becomes a
     * string, e.g. 3.5 becomes "3.5", which refreshPayList parses and the pay requests send as is.
     */
    private Observable handleOrderMoney(QueryOrderMoneyResp orderMoneyResp,
            AccountInfo accountInfo) {
        double money = orderMoneyResp.getMoney();
        long leftTime = orderMoneyResp.getPaySurplusTime();

        reserveOrder.leftTime = (int) leftTime;
        reserveOrder.money = money + "";
        delegate.setReserveMoney(
                String.format(getString(R.string.item_money), "  " + MoneyFormatter.format(money)));

        // The countdown must start before refreshPayList, because starting it sets isTimeOut from
        // the fresh leftTime and balanceEnable reads that flag.
        startCountDown();

        balance = accountInfo.getActiveAmount();
        refreshPayList();

        return rx.Observable.just(reserveOrder);
    }

    private void refreshPayList() {
        List<PayItem> list = new ArrayList<>();

        // The resource array needs at least three entries: index 0 is a format for the masked
        // account, and indexes 1 and 2 label the two SDK rows.
        String[] arrays = getResources().getStringArray(R.array.box_reserve_pay_type_arr);
        String accountText;
        String accountNumber = UserSession.getInstance().getPhone();

        // An empty phone falls back to a row of asterisks, so masking and the wallet extra always
        // get a non-empty value.
        fcAccount = TextUtils.isEmpty(accountNumber) ? "***********" : accountNumber;

        accountText = String.format(arrays[0], AccountMasker.mask(fcAccount));
        String strBalance =
                String.format(getString(R.string.box_reserve_pay_balance), MoneyFormatter.format(balance));

        // money must parse as a double; the placeholder "0.00" gives 0.0.
        double reserveMoney = Double.parseDouble("" + reserveOrder.money);

        Logger.debug("reserveMoney:" + reserveMoney + ";balance:" + balance + ";isTimeOut:" + isTimeOut);

        // Balance is offered only for a non-negative amount no larger than the balance, e.g. 3.50
        // against 5.00, and only while the order has not timed out.
        boolean balanceEnable = 0 <= reserveMoney && Double.compare(reserveMoney, balance) <= 0
                && !isTimeOut;

        PayItem accountItem = new PayItem(accountText, strBalance, balanceEnable);
        accountItem.clickListener = this::onBalancePayClick;
        list.add(accountItem);

        // The two SDK rows are disabled only when the amount is exactly zero and ignore the
        // timeout, which is why each click handler checks isTimeOut again.
        PayItem aliPayItem = new PayItem(arrays[1], "", 0D == reserveMoney ? false : true);
        aliPayItem.clickListener = this::onAliPayClick;
        list.add(aliPayItem);

        PayItem wxPayItem = new PayItem(arrays[2], "", 0D == reserveMoney ? false : true);
        wxPayItem.clickListener = this::onWxPayClick;
        list.add(wxPayItem);

        delegate.setAdapter(new PayTypeAdapter(this, list));
    }

    private void onBalancePayClick(View view) {
        if (isTimeOut) {
            ToastUtils.show("支付超时，请重新租用！");
            return;
        }
        gotoWalletPay();
    }

    private void onAliPayClick(View view) {
        if (isTimeOut) {
            ToastUtils.show("支付超时，请重新租用！");
            return;
        }
        submitAliPay();
    }

    private void onWxPayClick(View view) {
        if (isTimeOut) {
            ToastUtils.show("支付超时，请重新租用！");
            return;
        }
        submitWxPay();
    }

    private void gotoWalletPay() {
        Intent intent = new Intent(this, WalletPayActivity.class);
        // The amount goes as a double parsed from the string money, e.g. "3.5" becomes 3.5;
        // onActivityResult matches request code 1.
        intent.putExtra("reserve_money", Double.parseDouble("" + reserveOrder.money));
        intent.putExtra("balance", balance);
        intent.putExtra("fc_account", fcAccount);
        intent.putExtra("orderId", reserveOrder.orderId);
        startActivityForResult(intent, 1);
    }

    private void startWxPay(WxPayOrderInfoResp wxPayInfo) {
        // The helper call reports nothing about the outcome here; onReserveResult, subscribed to
        // bus key 512, is where a result code is handled.
        if (wxPayInfo != null) {
            WxPayRequest payRequest = new WxPayRequest();
            payRequest.setAppId(wxPayInfo.getAppid());
            payRequest.setPartnerId(wxPayInfo.getPartnerid());
            payRequest.setPrepayId(wxPayInfo.getPrepayid());
            payRequest.setPackageValue(wxPayInfo.getPackageValue());
            payRequest.setNonceStr(wxPayInfo.getNoncestr());
            payRequest.setTimeStamp(wxPayInfo.getTimestamp());
            payRequest.setSign(wxPayInfo.getSign());
            new WxPayHelper().pay(this, payRequest);
        }
    }

    /**
     * Sends money as the same string the server returned, e.g. "3.5"; a null response is filtered
     * out, so no SDK call starts.
     */
    private void submitAliPay() {
        PayOrderParam param = new PayOrderParam();
        param.setToken(UserSession.getInstance().getToken());
        param.setOrderId(reserveOrder.orderId);
        param.setPlatform("Android");
        param.setMoney(reserveOrder.money);

        ApiService.requestAliPayOrder(param)
                .compose(this::wrapRequest)
                .compose(this.bindToLifecycle())
                .filter(OrderPayActivity::isPayInfoPresent)
                .subscribe(this::startAliPay);
    }

    private void submitWxPay() {
        PayOrderParam param = new PayOrderParam();
        param.setToken(UserSession.getInstance().getToken());
        param.setOrderId(reserveOrder.orderId);
        param.setPlatform("Android");
        param.setMoney(reserveOrder.money);

        ApiService.requestWxPayOrder(param)
                .compose(this::wrapRequest)
                .compose(this.bindToLifecycle())
                .filter(OrderPayActivity::isWxPayInfoPresent)
                .subscribe(this::startWxPay);
    }

    /**
     * Finishes after starting the result page, so going back does not return to an already paid
     * order.
     */
    private void gotoResultPage() {
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 17);
        intent.putExtra("success_type", 6);
        intent.putExtra("orderId", reserveOrder.orderId);

        startActivity(intent);

        finish();
    }

    private static Boolean isPayInfoPresent(PayOrderInfoResp info) {
        return info != null;
    }

    private static Boolean isWxPayInfoPresent(WxPayOrderInfoResp info) {
        return info != null;
    }

    /**
     * Only code 0 counts, and it is reported as a success on channel 3; every other code is
     * ignored here, leaving the user free to pick a method again.
     */
    private void onReserveResult(int resultCode) {
        switch (resultCode) {
            case 0:
                handlePayResult("true", 3);
                break;
            default:
                break;
        }
    }

    private void startAliPay(PayOrderInfoResp info) {
        String payInfo = info.getPayParamStr();
        startPayParam(payInfo);
    }

    /**
     * The Alipay SDK answers with a boolean, which becomes "true" or "false" and is reported on
     * channel 2.
     */
    private void startPayParam(final String payParam) {
        AliPayHelper.getInstance().pay(OrderPayActivity.this, payParam, new AliPayHelper.OnAliPayResultListener() {
            @Override public void onResult(boolean result) {
                handlePayResult(result + "", 2);
            }
        });
    }

    /**
     * Reports the status to the server without waiting for or handling its result, then branches
     * on the same string. Only text equal to "true", ignoring case, opens the result page;
     * anything else shows a failure toast, and an empty status does nothing at all.
     */
    private void handlePayResult(String payResultStatus, int payChannel) {
        if (!TextUtils.isEmpty(payResultStatus)) {
            Logger.debug("payResultStatus:" + payResultStatus);

            PayResultParam param = new PayResultParam();
            param.setToken(UserSession.getInstance().getToken());
            param.setOrderId(reserveOrder.orderId);
            param.setPayStatus(payResultStatus);
            param.setPayChannel(payChannel);

            ApiService.reportPayResult(param).subscribe();

            boolean result = Boolean.parseBoolean(payResultStatus);
            Logger.debug("payResultStatus:" + result);
            if (result) {
                gotoResultPage();
            } else {
                ToastUtils.show("支付失败，请重新支付！");
            }
        }
    }

    /**
     * Consumes the countdown on the main thread. Completion is the timeout path: it locks payment,
     * rebuilds the rows so the balance row turns disabled, and shows the dialog.
     */
    private class OnReserveObserver implements Observer<Object> {

        @Override public void onCompleted() {
            Logger.debug("==========complete=========");
            isTimeOut = true;
            refreshPayList();
            showTimeOutDialog();
            showLeftTime("00:00");
        }

        @Override public void onError(Throwable throwable) {
            Logger.debug("==========error:" + throwable.toString());
        }

        @Override public void onNext(Object leftTime) {
            // Values arrive as boxed integers from the decremented leftTime field; e.g. 125 gives
            // minute 2 and second 5, shown as 02:05.
            int leftSeconds = (int) leftTime;

            int minute = leftSeconds / 60;
            int second = leftSeconds % 60;

            Logger.debug("leftTime:" + leftTime);

            String timeStr = String.format("%02d" + ":" + "%02d", minute, second);
            showLeftTime(timeStr);
        }
    }
}
