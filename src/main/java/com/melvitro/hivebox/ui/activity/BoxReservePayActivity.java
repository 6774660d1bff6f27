/*
 * Runs the payment page for a box reservation. On create it shows placeholder text and reads a
 * ReserveOrderInfo from the launch intent's "reserve_pay" extra. It then zips the server's
 * order-money query with the account query; when both arrive it stores the amount, remaining
 * seconds and balance, starts a one-second countdown and builds two payment rows. The balance row
 * opens WalletPayActivity. The other row fetches pay parameters, hands them to PaymentManager,
 * reports the outcome through ApiService.payResult and opens the success page on "true". The
 * shared isTimeOut flag gates both clicks, and an event on "reserve_pay_timeout" shows a dialog
 * that returns to BoxReserveActivity.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.support.pay.PaymentManager;
import com.melvitro.hivebox.model.ReserveOrderInfo;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.PayResultRequest;
import com.melvitro.hivebox.model.request.ReservePayRequest;
import com.melvitro.hivebox.model.response.AccountInfo;
import com.melvitro.hivebox.model.response.PayOrderInfoResp;
import com.melvitro.hivebox.model.response.QueryOrderMoneyResp;
import com.melvitro.hivebox.ui.adapter.PayTypeAdapter;
import com.melvitro.hivebox.ui.delegate.BoxReservePayVD;
import com.melvitro.hivebox.ui.view.CommonDialog;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 箱子预定支付界面
 */
public class BoxReservePayActivity extends BaseActivity<BoxReservePayVD> {

    /**
     * Phone number from the session, or a fixed placeholder when it is empty; set in bindPayTypes
     * and passed to WalletPayActivity, so it stays null until the queries finish.
     */
    private String fcAccount;
    // 蜂巢账户可用余额
    private double balance = 0;
    // 是否超时标识
    boolean isTimeOut = true;
    // 超时提示对话框
    private CommonDialog timeoutDialog;
    /**
     * Placeholder order used until bindReserveOrder replaces it with the intent's order; countDown
     * decrements its leftTime in place, and money is held as text and parsed wherever it is
     * compared.
     */
    private ReserveOrderInfo reserveOrder = new ReserveOrderInfo("", 0, "0.00");

    /**
     * 显示支付超时确认对话框
     */
    private void showTimeoutDialog() {
        // Built once and reused; it cannot be cancelled or dismissed from outside, so the only way
        // out is the button, which leaves the page.
        if (null == timeoutDialog) {
            timeoutDialog = new CommonDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("支付超时，请重新租用！")
                    .setPositiveButton("确定", this::onTimeoutConfirm)
                    .create();
            timeoutDialog.setCancelable(false);
            timeoutDialog.setCanceledOnTouchOutside(false);
        }
        // Keeps a repeated timeout event from showing the dialog a second time.
        if (!timeoutDialog.isShowing()) {
            timeoutDialog.show();
        }
    }

    /**
     * 跳转到钱包支付界面
     */
    private void goToWalletPay() {
        Intent intent = new Intent(this, WalletPayActivity.class);
        // The amount is parsed from its text form; text that is not a number throws
        // NumberFormatException here.
        intent.putExtra("reserve_money", Double.parseDouble("" + reserveOrder.money));
        intent.putExtra("balance", balance);
        intent.putExtra("fc_account", fcAccount);
        intent.putExtra("orderId", reserveOrder.orderId);
        // Request code 1 is matched in onActivityResult, where result code 618 closes this page as
        // well.
        startActivityForResult(intent, 1);
    }

    /**
     * 请求预定箱子的支付订单
     */
    private void requestReservePay() {
        ReservePayRequest reservePayRequest = new ReservePayRequest();
        reservePayRequest.setUserId(UserSession.getInstance().getUserId());
        reservePayRequest.setOrderId(reserveOrder.orderId);
        reservePayRequest.setClientType("Android");
        reservePayRequest.setMoney(reserveOrder.money);
        // A null reply is dropped by hasPayInfo, so nothing happens and no payment starts; the
        // chain is bound to the activity lifecycle.
        ApiService.reservePay(reservePayRequest)
                .compose(this::wrapRequest)
                .compose(this.<PayOrderInfoResp>bindToLifecycle())
                .filter(BoxReservePayActivity::hasPayInfo)
                .subscribe(this::handlePayInfo);
    }

    /**
     * Opens NormalActivity with the order id and the fixed fragment and success types, then
     * finishes so Back does not return to the paid order.
     */
    private void goToSuccess() {
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 17);
        intent.putExtra("success_type", 6);
        intent.putExtra("orderId", reserveOrder.orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Runs on every interval tick, ignores the tick count and decrements the shared leftTime, so
     * 120 remaining seconds becomes 119 after the first tick.
     */
    private Integer countDown(Long tick) {
        return --reserveOrder.leftTime;
    }

    /**
     * 应用查询账户和订单金额结果
     *
     * @param orderMoney 查询订单金额结果
     * @param info       查询蜂巢账户余额结果
     * @return 返回结果
     */
    private Observable applyOrderMoney(QueryOrderMoneyResp orderMoney, AccountInfo info) {
        // 设置用户需要支付的金额
        double money = orderMoney.getMoney();
        long leftTime = orderMoney.getPaySurplusTime();
        // The server's remaining time overwrites the intent's value and is cast to int, so the
        // countdown starts from the server's figure.
        reserveOrder.leftTime = (int) leftTime;
        reserveOrder.money = "" + money;
        delegate.setReserveMoney(String.format(getString(R.string.item_money), "  " + MoneyFormatter.format(money)));
        // 开始计时
        startCountdown();
        // 蜂巢账户可用余额
        balance = info.getActiveAmount();
        // 绑定支付方式
        bindPayTypes();
        // Only the state changes above matter, and the returned order just completes the zip.
        // startCountdown runs before bindPayTypes so isTimeOut is already set when clickable is
        // computed, and balance is set before the balance row is formatted.
        return Observable.just(reserveOrder);
    }

    @Override
    public Class<BoxReservePayVD> getDelegateClass() {
        return BoxReservePayVD.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    /**
     * 控件初始化
     */
    private void initViews() {
        delegate.setTitle(getString(R.string.title_activity_box_reserve_pay));
        // 显示需要支付的现金
        delegate.setReserveMoney(String.format(getString(R.string.item_money), "  0.00"));
        // Until the queries return, isTimeOut stays true, so both click handlers refuse to pay.
        isTimeOut = true;
        showTimeLeft("00:00");
    }

    /**
     * 绑定支付方式
     */
    private void bindPayTypes() {
        List<PayTypeAdapter.PayItem> items = new ArrayList<>();
        // The array needs at least two entries: entry 0 is a format string for the masked account,
        // and entry 1 is the second row's label.
        String[] types = getResources().getStringArray(R.array.box_reserve_pay_type_arr);
        String mobile = UserSession.getInstance().getPhone();
        // The placeholder is both masked for display and passed on as the account to
        // WalletPayActivity.
        fcAccount = TextUtils.isEmpty(mobile) ? "***********" : mobile;
        String payDesc = String.format(types[0], AccountMasker.mask(fcAccount));
        String balanceDesc = String.format(getString(R.string.box_reserve_pay_balance), MoneyFormatter.format(balance));
        double reserveMoney = Double.parseDouble("" + reserveOrder.money);
        Logger.debug("reserveMoney:" + reserveMoney + ";balance:" + balance + ";isTimeOut:" + isTimeOut);
        // Enabled only when 0 <= money <= balance and the order has not timed out. For example,
        // money 5.00 with balance 3.00 disables it.
        boolean clickable = 0 <= reserveMoney && Double.compare(reserveMoney, balance) <= 0 && !isTimeOut;
        PayTypeAdapter.PayItem item = new PayTypeAdapter.PayItem(payDesc, balanceDesc, clickable);
        item.clickListener = this::onBalancePayClick;
        items.add(item);
        // The second row is disabled only when the amount is exactly zero; balance and timeout do
        // not affect it here, and onAliPayClick checks the timeout instead.
        item = new PayTypeAdapter.PayItem(types[1], "", 0 != reserveMoney);
        item.clickListener = this::onAliPayClick;
        items.add(item);
        delegate.setAdapter(new PayTypeAdapter(this, items));
    }

    /**
     * 解析启动意图中的预定订单信息
     */
    private void parseIntentOrder() {
        // Each filter ends the chain silently. A null intent, a missing "reserve_pay" extra or an
        // extra of another type leaves the placeholder order, and nothing is loaded.
        Observable.just(getIntent())
                .filter(BoxReservePayActivity::isIntentNotNull)
                .filter(BoxReservePayActivity::hasReserveOrderExtra)
                .map(BoxReservePayActivity::getReserveOrderExtra)
                .filter(BoxReservePayActivity::isNotNull)
                .ofType(ReserveOrderInfo.class)
                .subscribe(this::bindReserveOrder);
    }

    //<editor-fold desc="支付超时处理">

    final void onTimeout(Object o) {
        // The bus payload is ignored; any event on the timeout tag shows the dialog.
        showTimeoutDialog();
    }

    /**
     * 支付超时提示对话框确认按钮点击处理
     *
     * @param dialog 对话框
     * @param which  确认按钮标识
     */
    private void onTimeoutConfirm(DialogInterface dialog, int which) {
        // Cancels the dialog, reopens the reserve screen with type 1, broadcasts a refresh and
        // closes this page.
        dialog.cancel();
        Intent intent = new Intent(this, BoxReserveActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        // The payload is empty, so "TAG_REFRESH" listeners get only the signal.
        EventBus.getInstance().post("TAG_REFRESH", "");
        finish();
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // A leftTime of zero is treated as already expired and takes the else branch.
        if (null != reserveOrder && 0 != reserveOrder.leftTime) {
            Logger.debug("orderId:" + reserveOrder.orderId + ";leftTime:" + reserveOrder.leftTime);
            long total = reserveOrder.leftTime;
            // Payable while time is left; the countdown marks the page timed out at zero.
            isTimeOut = total < 0;
            // Ticks every second on a new thread, is delivered on the main thread and stops at
            // DESTROY. The buffer size is the remaining seconds, for example 90 for 90 seconds, or
            // 300 when total is negative.
            Observable.interval(1, TimeUnit.SECONDS)
                    .map(this::countDown)
                    .onBackpressureBuffer(0 >= total ? 5 * 60 : total)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ReserveCountdownSubscriber(this));
        } else {
            // 显示超时错误
            isTimeOut = true;
            showTimeLeft("00:00");
        }
    }

    /**
     * 显示时间
     *
     * @param timeLeft 时间
     */
    void showTimeLeft(String timeLeft) {
        // Fills the reserve_pay_time_left resource with a preformatted value such as "00:00".
        String timeStr = String.format(getString(R.string.reserve_pay_time_left), timeLeft);
        delegate.setTimeLeft(timeStr);
    }

    //</editor-fold>

    private static Boolean hasAccountInfo(AccountInfo info) {
        return null != info;
    }

    private static Boolean hasOrderMoney(QueryOrderMoneyResp orderMoney) {
        return null != orderMoney;
    }

    private static Boolean isNotNull(Object o) {
        return null != o;
    }

    /**
     * Returns Object so the later ofType step can drop extras that are not ReserveOrderInfo.
     */
    static Object getReserveOrderExtra(Intent intent) {
        return intent.getParcelableExtra("reserve_pay");
    }

    static Boolean hasReserveOrderExtra(Intent intent) {
        return intent.hasExtra("reserve_pay");
    }

    static Boolean isIntentNotNull(Intent intent) {
        return null != intent;
    }

    /**
     * The row's enabled state was fixed when bindPayTypes ran, so the current timeout flag is
     * checked again here.
     */
    private void onBalancePayClick(View v) {
        if (isTimeOut) {
            ToastUtils.show("支付超时，请重新租用！");
            return;
        }
        goToWalletPay();
    }

    /**
     * The row is not gated by timeout, so this check is the only place that blocks paying after
     * expiry.
     */
    private void onAliPayClick(View v) {
        if (isTimeOut) {
            ToastUtils.show("支付超时，请重新租用！");
            return;
        }
        requestReservePay();
    }

    private void handlePayInfo(PayOrderInfoResp orderInfo) {
        startPayment(orderInfo.getPayParamStr());
    }

    private void startPayment(String payParamStr) {
        // Both callbacks go to handlePayResult: success passes its param and failure passes its
        // status, so one parser decides the outcome.
        PaymentManager.getInstance().pay(this, payParamStr, new PaymentManager.OnPaymentResult() {

            @Override
            public void onSuccess(String param) {
                handlePayResult(param);
            }

            @Override
            public void onFailure(String resultStatus) {
                handlePayResult(resultStatus);
            }
        });
    }

    private void handlePayResult(String resultStatus) {
        // An empty status is neither reported to the server nor shown to the user.
        if (TextUtils.isEmpty(resultStatus)) {
            return;
        }
        Logger.debug("payResultStatus:" + resultStatus);
        PayResultRequest payResult = new PayResultRequest();
        payResult.setUserId(UserSession.getInstance().getUserId());
        payResult.setOrderId(reserveOrder.orderId);
        payResult.setResult(resultStatus);
        // The report is sent with an empty subscribe and nothing waits for it; navigation below
        // happens right away.
        ApiService.payResult(payResult)
                .compose(this::wrapRequest)
                .subscribe();
        // Boolean.parseBoolean is true only for "true", ignoring case, so "false" or any other
        // status text shows the failure toast.
        boolean payResultStatus = Boolean.parseBoolean(resultStatus);
        Logger.debug("payResultStatus:" + payResultStatus);
        if (payResultStatus) {
            goToSuccess();
        } else {
            ToastUtils.show("支付失败，请重新支付！");
        }
    }

    private static Boolean hasPayInfo(PayOrderInfoResp orderInfo) {
        return null != orderInfo;
    }

    /**
     * 绑定预定订单
     *
     * @param reserveOrder 预定订单对象
     */
    private void bindReserveOrder(ReserveOrderInfo reserveOrder) {
        // Replaces the placeholder before the query so the new order id is used.
        this.reserveOrder = reserveOrder;
        // zip emits only when both queries give a non-null item. If either reply is null or empty,
        // applyOrderMoney never runs and the page keeps its placeholders and timed-out state.
        Observable.zip(
                ApiService.queryOrderMoney(this.reserveOrder.orderId)
                        .compose(this.<QueryOrderMoneyResp>bindToLifecycle())
                        .filter(BoxReservePayActivity::hasOrderMoney),
                ApiService.getAccountInfo()
                        .compose(this.<AccountInfo>bindToLifecycle())
                        .filter(BoxReservePayActivity::hasAccountInfo),
                this::applyOrderMoney)
                .compose(this::wrapRequest)
                .subscribe();
    }

    //<editor-fold desc="Result request">

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only result 618 from the wallet page closes this page; any other result leaves
                // it open for another attempt.
                if (618 == resultCode) {
                    finish();
                }
                break;
        }
    }
    //</editor-fold>

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first so the placeholders are set before the loaded values overwrite
        // them.
        initViews();
        parseIntentOrder();
        registerBusWithLifecycle("reserve_pay_timeout", Object.class)
                .subscribe(this::onTimeout);
    }

}
