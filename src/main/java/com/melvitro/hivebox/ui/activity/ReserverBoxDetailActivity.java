/*
 * Shows one reservation order, taken either from a serialized intent extra or requested from the
 * API by order id. The order is bound to three detail items and to the status and order-number
 * views, and the cancel/pay bar appears only for status 1. A one-second interval started in
 * onResume decrements remainingSeconds and posts a tick on the event bus. It runs until onDestroy,
 * which also releases the countdown item. comeFrom, read from the intent, decides whether back and
 * home simply close the screen or reopen BoxReserveActivity; a "TAG_REFRESH" event is posted
 * either way.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.DensityUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.ReserveOrderInfo;
import com.melvitro.hivebox.model.request.OrderIdRequest;
import com.melvitro.hivebox.model.response.ReserverBoxResp;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.MyBoxSubscribeDetialDelegate;
import com.melvitro.hivebox.ui.detail.DetailCountdownItem;
import com.melvitro.hivebox.ui.detail.DetailItem;
import com.melvitro.hivebox.ui.detail.DetailPriceItem;
import com.melvitro.hivebox.ui.detail.DetailStatusItem;
import com.melvitro.hivebox.ui.view.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReserverBoxDetailActivity extends BaseActivity<MyBoxSubscribeDetialDelegate> {

    /**
     * Filled once by createDetailItems in the fixed order status, countdown, price; addItemViews
     * lays out their views in this order.
     */
    private List<DetailItem> detailItems = new ArrayList<>();
    /**
     * Seconds left to pay, copied from paySurplusTime on each bind and decremented by
     * tickCountdown down to zero.
     */
    private long remainingSeconds = 0;
    /**
     * Where the screen was opened from. On back, 0 and 2 close normally, and any other value
     * returns to BoxReserveActivity.
     */
    private int comeFrom = 0;
    /**
     * Set to paySurplusTime + 100 when the order is loaded from the API. It sizes the countdown's
     * backpressure buffer, and 60 is used while it is still 0.
     */
    private long timeoutSeconds = 0;

    private void addItemViews() {
        // Clearing first keeps a repeated bind, such as a reload from onNewIntent, from stacking a
        // second copy of the views.
        delegate.clearContent();
        ArrayList<View> views = new ArrayList<>();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 10.0F));
        for (DetailItem detailItem : detailItems) {
            // Items whose view is null are skipped, so they get no spacer either.
            if (detailItem.getView() != null) {
                views.add(detailItem.getView());
            }
        }
        // each item view is followed by a 10dp spacer
        for (View view : views) {
            // A new spacer is created per item because an Android View can have only one parent;
            // the layout params object can be shared.
            TextView spaceView = new TextView(this);
            spaceView.setLayoutParams(layoutParams);
            delegate.addContentView(view);
            delegate.addContentView(spaceView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

    }

    private void initData() {
        // Items are created before the intent is parsed because parseIntent may bind a serialized
        // order at once, and bindOrder binds every item in the list.
        createDetailItems();
        parseIntent();
    }

    private void createDetailItems() {
        DetailStatusItem detailStatusItem = new DetailStatusItem(getApplicationContext());
        detailItems.add(detailStatusItem);
        DetailCountdownItem detailCountdownItem = new DetailCountdownItem(getApplicationContext());
        detailItems.add(detailCountdownItem);
        DetailPriceItem detailPriceItem = new DetailPriceItem(getApplicationContext());
        detailItems.add(detailPriceItem);
    }

    private String orderId;

    private Subscription countdownSubscription;

    private void parseIntent() {
        Intent intent = getIntent();
        // A serialized order in the intent takes precedence over an order id. Only an id, or a
        // null model, leads to a network request.
        if (intent != null && intent.hasExtra("mybox_subscribe_detail_model")) {
            ReserverBoxResp order = (ReserverBoxResp) intent.getSerializableExtra("mybox_subscribe_detail_model");
            if (order == null) {
                requestOrderDetail();
            } else {
                bindOrder(order);
            }
        } else if (intent != null && intent.hasExtra("mybox_subscribe_detail_orderid")) {
            orderId = getIntent().getStringExtra("mybox_subscribe_detail_orderid");
            // comeFrom is only recorded here; both branches request the order, and the value is
            // used later by back navigation.
            if (intent != null && intent.hasExtra("reserverBox_detail_come_from")) {
                comeFrom = intent.getIntExtra("reserverBox_detail_come_from", 0);
                if (comeFrom != 0) {
                    requestOrderDetail();
                    return;
                }
            }
            requestOrderDetail();
        } else if (TextUtils.isEmpty(orderId)) {
            ToastUtils.showWithDuration("订单号为空", 0);
        }
    }

    private void requestOrderDetail() {
        OrderIdRequest orderIdRequest = new OrderIdRequest();
        orderIdRequest.setOrderId(orderId);
        // wrapRequest is applied before bindToLifecycle, and the response goes to onOrderLoaded,
        // which handles a null body.
        ApiService.getReserveOrderDetail(orderIdRequest)
                .compose(this::wrapRequest)
                .compose(bindToLifecycle())
                .subscribe(this::onOrderLoaded);
    }

    private void bindOrder(ReserverBoxResp reserverBoxResp) {
        // Status 1 is the only state with pending actions, so the bottom bar with cancel and pay
        // is shown just for it; both listeners capture this response object.
        if (reserverBoxResp.orderStatus == 1) {
            delegate.setBottomVisibility(View.VISIBLE);
            delegate.setCancelClickListener(v -> showCancelDialog(reserverBoxResp, v));
            delegate.setPayClickListener(v -> goToPay(reserverBoxResp, v));
        } else {
            delegate.setBottomVisibility(View.GONE);
        }

        if (reserverBoxResp != null) remainingSeconds = reserverBoxResp.paySurplusTime;
        // Every detail item receives the same response object.
        for (DetailItem detailItem : detailItems) {
            detailItem.bind(reserverBoxResp);
        }
        delegate.setTextIfPresent(delegate.tv_order_num, reserverBoxResp.orderid);
        // statusTexts and statusColors are indexed by orderStatus - 1, so status 1 maps to entry
        // 0; for example, status 5 gives "租用成功" in green. Statuses below 1 leave the type view
        // unchanged, and the seven entries cover statuses 1 to 7.
        if (reserverBoxResp.orderStatus >= 1) {
            delegate.setTextIfPresent(delegate.tv_type, statusTexts[reserverBoxResp.orderStatus - 1]);
            delegate.setTextColorRes(delegate.tv_type, statusColors[reserverBoxResp.orderStatus - 1]);
        }
        // Views are added after binding, so each item's view already shows the order.
        addItemViews();
    }

    static private void logError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Parallel to statusColors: entry i holds the label for orderStatus i + 1.
     */
    private String[] statusTexts = new String[]{
            "待支付",
            "支付成功",
            "租用失败",
            "租用失败",
            "租用成功",
            "部分租用成功",
            "租用失败",
    };
    /**
     * Color resources for the same statuses, in the same order as statusTexts.
     */
    private int[] statusColors = new int[]{
            R.color.orange_dark,
            R.color.green,
            R.color.text0,
            R.color.text0,
            R.color.green,
            R.color.green,
            R.color.text0,
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only DetailCountdownItem instances get a release call, made after super.onDestroy.
        if (detailItems != null && detailItems.size() > 0) {
            for (DetailItem detailItem : detailItems) {
                if (detailItem instanceof DetailCountdownItem) {
                    ((DetailCountdownItem) detailItem).release();
                }
            }
        }
        // Stops the one-second interval so it no longer ticks after the activity is gone.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }

    private void startCountdown() {
        // Guards against a second interval when onResume runs again. A new one is created only if
        // none exists or the last one was unsubscribed.
        if (countdownSubscription == null || countdownSubscription.isUnsubscribed()) {
            // Ticks are produced on a new thread and handled on the main thread. The buffer holds
            // timeoutSeconds ticks: a paySurplusTime of 300 gives 400, and 60 is used before an
            // order is loaded.
            countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onBackpressureBuffer(timeoutSeconds > 0 ? timeoutSeconds : 60)
                    .subscribe(this::tickCountdown, ReserverBoxDetailActivity::logError);
        }
    }

    private void tickCountdown(Long tick) {
        // Decrements only while at least one second remains: from 2 it goes to 1, then 0, and
        // later ticks post nothing. Before any order is bound remainingSeconds is 0, so early
        // ticks are ignored.
        if (remainingSeconds - 1 >= 0) {
            remainingSeconds--;
            // Each posted tick carries 1L, one elapsed second, on the "reserver_box_time_count"
            // channel.
            EventBus.getInstance().post("reserver_box_time_count", 1L);
        }
    }

    private void onOrderLoaded(ReserverBoxResp reserverBoxResp) {
        if (reserverBoxResp != null) {
            // The buffer size is made 100 larger than the pay time, while bindOrder copies the
            // plain paySurplusTime into remainingSeconds.
            timeoutSeconds = reserverBoxResp.paySurplusTime + 100;
            bindOrder(reserverBoxResp);
        } else {
            // A null response shows the delegate's no-more state instead of binding.
            delegate.setNoMoreState(true);
        }
    }

    @Override
    public Class<MyBoxSubscribeDetialDelegate> getDelegateClass() {
        return MyBoxSubscribeDetialDelegate.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list holds three items once onCreate has run, so the countdown starts on each resume
        // unless it is already running.
        if (detailItems != null && detailItems.size() > 0) {
            startCountdown();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The refresh event carries comeFrom as a string, for example "1", and is posted
                // before any navigation.
                EventBus.getInstance().post("TAG_REFRESH", comeFrom + "");
                if (comeFrom == 0) {
                    finish();
                } else if (2 == comeFrom) {
                    finish();
                } else {
                    // Any comeFrom other than 0 and 2 reopens the reservation list with type 1
                    // before finishing.
                    Intent intent = new Intent(this, BoxReserveActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();
                }
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    private void goToPay(ReserverBoxResp reserverBoxResp, View v) {

        ReserveOrderInfo reserveOrderInfo = new ReserveOrderInfo();
        reserveOrderInfo.orderId = reserverBoxResp.orderid;
        // paySurplusTime is narrowed from long to int, and money is turned into text by string
        // concatenation, for the pay screen.
        reserveOrderInfo.paySurplusTime = (int) reserverBoxResp.paySurplusTime;
        reserveOrderInfo.money = reserverBoxResp.money + "";

        Intent intent = new Intent(this, BoxReservePayActivity.class);
        intent.putExtra("reserve_pay", reserveOrderInfo);
        startActivity(intent);
    }

    private void showCancelDialog(ReserverBoxResp reserverBoxResp, View v) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setMessage("是否取消订单");
        // Yes cancels the order through cancelOrder; No only dismisses the dialog.
        builder.setPositiveButton("是", (dialog, which) -> cancelOrder(reserverBoxResp, dialog, which));
        builder.setNegativeButton("否", ReserverBoxDetailActivity::dismissDialog);
        builder.create().show();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void cancelOrder(ReserverBoxResp reserverBoxResp, DialogInterface dialog, int which) {
        // The dialog is dismissed before the request, so it is gone whatever the result.
        dialog.dismiss();
        ApiService.cancelReserveOrder(reserverBoxResp.orderid)
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(ReserverBoxDetailActivity::isResultValid)
                .subscribe(this::onCancelResult);
    }

    private void onCancelResult(Result result) {
        // Only code "0" counts as success: a toast, a refresh event with an empty string, then the
        // screen closes. Other codes do nothing here.
        if ("0".equals(result.getCode())) {
            ToastUtils.show("订单取消成功");
            EventBus.getInstance().post("TAG_REFRESH", "");
            finish();
        }
    }

    static Boolean isResultValid(Result result) {
        return result != null;
    }

    @Override
    public void onBackPressed() {
        // Mirrors the home-button handling, with the same refresh event and the same comeFrom
        // rules.
        EventBus.getInstance().post("TAG_REFRESH", comeFrom + "");
        if (comeFrom == 0) {
            super.onBackPressed();
        } else if (2 == comeFrom) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, BoxReserveActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        if (intent != null) {
            // Each extra is read only when present; otherwise the value from the earlier intent
            // stays.
            if (intent.hasExtra("reserverBox_detail_come_from"))
                comeFrom = intent.getIntExtra("reserverBox_detail_come_from", 0);
            if (intent.hasExtra("mybox_subscribe_detail_orderid"))
                orderId = intent.getStringExtra("mybox_subscribe_detail_orderid");
            // Only a non-zero comeFrom triggers a reload. The items are recreated first if the
            // list is empty, so bindOrder has something to bind.
            if (comeFrom != 0) {
                if (detailItems == null || detailItems.size() <= 0)
                    createDetailItems();
                requestOrderDetail();
            }
        }
    }

}
