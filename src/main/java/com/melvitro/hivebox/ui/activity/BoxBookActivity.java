/*
 * Books boxes of three sizes at the site given by edcode, for a rental cycle taken from the
 * server's price list. On resume the intent supplies the site code, address and initial limits.
 * The price response then replaces those limits with per-person ones and shows unit prices for the
 * first cycle. Counter events, cycle choice and the agreement checkbox all recompute the total.
 * Confirm validates the form and posts the order. Success opens the payment screen; two server
 * codes instead show dialogs that reload prices.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.ReserveOrderInfo;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.BoxPrice;
import com.melvitro.hivebox.model.response.OrderInfo;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.BoxBookDelegate;
import com.melvitro.hivebox.ui.view.CommonDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;

public class BoxBookActivity extends BaseActivity<BoxBookDelegate> {
    private String address;
    /**
     * Index into the price's cycle list. It is reset to 0 when prices load and set by the picker.
     */
    private int selectedCycleIndex = 0;
    /**
     * 用于点击提交订单时，提交到服务器
     */
    private BoxPrice boxPrice;
    /**
     * Upper bounds checked by validateInput. They are first read from the intent, then overwritten
     * by the per-person limits in the price response.
     */
    private int bigBoxLimit;
    private int middleBoxLimit;
    private int smallBoxLimit;

    /**
     * Site code from the intent; while it is empty, onResume sets nothing up and loads no prices.
     */
    private String edcode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Each counter change only triggers a recomputation; the event payload is ignored.
        registerBusWithLifecycle("TAG_CHANGE_ADDANDSUBVIEW", String.class).subscribe(change -> onBoxChanged(change));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extras here rather than in onCreate repeats the setup and the price request
        // on every resume.
        readIntentExtras();
    }

    /**
     * 读取intnet中的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        edcode = intent.getStringExtra("edcode");
        address = intent.getStringExtra("address");
        bigBoxLimit = intent.getIntExtra("big",0);
        middleBoxLimit = intent.getIntExtra("midll",0);
        smallBoxLimit = intent.getIntExtra("small",0);

        if (!TextUtils.isEmpty(edcode)) {
            delegate.setAddress(address);
            saveBoxCounts(bigBoxLimit,middleBoxLimit,smallBoxLimit);
            saveBoxCountStrings(bigBoxLimit, middleBoxLimit, smallBoxLimit);
            delegate.getTextClickObservable()
                    .compose(this.bindToLifecycle())
                    .subscribe(v -> onProtocolRequested(v));
            loadBoxPrice();
        }
    }

    private void openProtocol() {
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 8);
        intent.putExtra("url", "http://edms.lockerapp.example/apph5/protocol-box.html");
        startActivity(intent);
    }

    /**
     * 获取申请格口周期价位
     */
    private void loadBoxPrice() {
        // Null responses are filtered out, so onPriceLoaded always receives an object.
        ApiService.getBoxPrice(edcode, UserSession.getInstance().getToken())
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .filter(BoxBookActivity::isPricePresent)
                .subscribe(price -> onPriceLoaded(price));


    }

    /**
     * 点击框格口数量加减时，重新计算显示的价格
     *
     * @param size
     */
    private void onBoxChanged(String size) {
        updateTotalPrice();
    }


    /**
     * 显示选择的周期
     *
     * @param displayText
     */
    private void setDisplayText(String displayText) {
        delegate.getContentTextView().setText(displayText);
    }

    /**
     * Rebuilt on every tap of the period view, so its labels always come from the current price
     * list.
     */
    com.limxing.library.ListPickerDialog cyclePicker = null;


    /**
     * Labels keep the list order, so the index the picker returns selects the same element in
     * calcRentMoney. Each label is the cycle, three spaces, the start time, a hyphen and the end
     * time.
     */
    private List<String> buildCycleLabels(List<BoxPrice.AppCycleDateDtoBean> appCycleDateDto) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < appCycleDateDto.size(); i++) {
            BoxPrice.AppCycleDateDtoBean bean = appCycleDateDto.get(i);
            data.add(bean.getCycle() + "   " + bean.getStartTime() + "-" + bean.getEndTime());
        }
        return data;
    }


    private void saveBoxCounts(int big, int mid, int small) {
        delegate.setBigMaxLimit(big);
        delegate.setMidMaxLimit(mid);
        delegate.setSmallMaxLimit(small);
    }

    private void saveBoxCountStrings(int bigBoxCount, int middleBoxCount, int smallBoxCount) {
        delegate.setCountTexts(bigBoxCount + "", middleBoxCount + "", smallBoxCount + "");
    }


    /**
     * 显示计算的总价
     */
    final void updateTotalPrice() {
        // Prices arrive asynchronously, so counter or checkbox changes before the response only
        // show a toast.
        if (boxPrice == null) {
            ToastUtils.show("获取不到格口价格!");
            return;
        }
        List<BoxPrice.AppCycleDateDtoBean> appCycleDateDto = boxPrice.getAppCycleDateDto();
        BoxPrice.MelvitroRentBoxConfigDtoBean melvitroRentBoxConfigDto = boxPrice.getMelvitroRentBoxConfigDto();

        String bigCount = delegate.getBigCountText();
        String midCount = delegate.getMidCountText();
        String smallCount = delegate.getSmallCountText();

        // If any counter text is empty, the button state and the prices stay as they are.
        if (TextUtils.isEmpty(bigCount) || TextUtils.isEmpty(midCount) || TextUtils.isEmpty(smallCount))
            return;

        // Confirm is enabled only when at least one count is non-zero and the agreement box is
        // checked.
        if (("0".equals(bigCount) && "0".equals(midCount) && "0".equals(smallCount)) || !delegate.isMaterialChecked()) {
            delegate.setConfirmEnabled(false);
        } else {
            delegate.setConfirmEnabled(true);
        }

        try {
            BigDecimal bigPrice = calcRentMoney(melvitroRentBoxConfigDto.getBigBoxRentMoney());
            BigDecimal midPrice = calcRentMoney(melvitroRentBoxConfigDto.getMiddleBoxRentMoney());
            BigDecimal smallPrice = calcRentMoney(melvitroRentBoxConfigDto.getSmallBoxRentMoney());
            showRentPrices(calcRentMoney(melvitroRentBoxConfigDto.getBigBoxRentMoney()).toString(),
                    calcRentMoney(melvitroRentBoxConfigDto.getMiddleBoxRentMoney()).toString(),
                    calcRentMoney(melvitroRentBoxConfigDto.getSmallBoxRentMoney()).toString());

            // Example: unit prices of 7.20 (big) and 5.40 (small) with counts 2, 0 and 1 give 2 ×
            // 7.20 + 5.40 = 19.80. A non-numeric count throws here and is caught, which leaves the
            // previous total on screen.
            BigDecimal totalMoney = bigPrice.multiply(BigDecimal.valueOf(Integer.parseInt(bigCount)))
                    .add(midPrice.multiply(BigDecimal.valueOf(Integer.parseInt(midCount))))
                    .add(smallPrice.multiply(BigDecimal.valueOf(Integer.parseInt(smallCount))))
                    .setScale(2, BigDecimal.ROUND_HALF_DOWN);

            delegate.setMoneyCount(totalMoney.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 计算格口租赁价格
     * 公式: 格口现价 × 租赁时长 × 折扣
     *
     * @param boxPrice
     * @return 保留两位小数
     */
    private BigDecimal calcRentMoney(double boxPrice) {
        // The parameter shadows the field, so the cycle list is read through this. Example: a
        // price of 3.3, a real cycle of 1 and a discount of 0.95 give 3.135, which HALF_DOWN
        // rounds to 3.13 because ties go toward zero.
        List<BoxPrice.AppCycleDateDtoBean> appCycleDateDto = this.boxPrice.getAppCycleDateDto();
        BoxPrice.AppCycleDateDtoBean cycleDateDto = appCycleDateDto.get(selectedCycleIndex);
        return BigDecimal.valueOf(boxPrice)
                .multiply(BigDecimal.valueOf(cycleDateDto.getRealCycle()))
                .multiply(BigDecimal.valueOf(cycleDateDto.getWeekDiscount()))
                .setScale(2, BigDecimal.ROUND_HALF_DOWN);
    }

    /**
     * 根据上面的算法显示格口小票价格
     *
     * @param bigMoney
     * @param midMoney
     * @param smallMoney
     */
    private void showRentPrices(String bigMoney, String midMoney, String smallMoney) {
        // Each amount is inserted into the box_money resource and parsed as HTML, so that resource
        // may carry markup.
        Spanned big = Html.fromHtml(getResources().getString(R.string.box_money, bigMoney));
        Spanned mid = Html.fromHtml(getResources().getString(R.string.box_money, midMoney));
        Spanned small = Html.fromHtml(getResources().getString(R.string.box_money, smallMoney));
        delegate.setMoneyTexts(big, mid, small);
    }


    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public Class<BoxBookDelegate> getDelegateClass() {
        return BoxBookDelegate.class;
    }

    private void initViews() {
        delegate.getIconView().setImageResource(R.drawable.ic_list);
        // Toggling the agreement box recomputes the total, which also decides again whether
        // confirm is enabled.
        delegate.setCheckedChangeListener((compoundButton, checked) -> updateTotalPrice());
        delegate.setConfirmClickListener(new ClickListener() {
            @Override
            public void onFastClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                onSubmitClick(v);
            }
        });
        delegate.getPeriodView().setOnClickListener(v -> showCyclePicker(v));
    }

    private void submitOrder() {
        // The delegate builds the request from the loaded price, the chosen cycle index and the
        // site code. Null results are dropped before onOrderResult.
        ApiService.createBoxOrder(delegate.createBookingRequest(boxPrice,selectedCycleIndex,edcode))
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                /**
                 * 过滤
                 */
                .filter(BoxBookActivity::isResultPresent)
                .subscribe(result -> onOrderResult(result));
    }


    /**
     * 点击确认按钮，提交订单
     *
     * @param v
     */
    private void onSubmitClick(View v) {
        // Disabled before validating so repeated taps cannot post a second order while one is
        // pending. It is turned back on when validation fails, and in onOrderResult only for the
        // two retry codes.
        delegate.setConfirmEnabled(false);
        if (validateInput()) {
            submitOrder();
        } else {
            delegate.setConfirmEnabled(true);
        }
    }


    /**
     * 验证输入的正确性
     *
     * @return
     */
    private boolean validateInput() {
        // The checks run in order: empty counts, all zero, prices not loaded, over a limit,
        // agreement unchecked. The first failure shows its toast and returns false.
        String bigCount = delegate.getBigCountText();
        String midCount = delegate.getMidCountText();
        String smallCount = delegate.getSmallCountText();

        /** 判空处理 **/
        if (TextUtils.isEmpty(bigCount) || TextUtils.isEmpty(midCount) || TextUtils.isEmpty(smallCount)) {
            return false;
        }
        /** 判断如果格口为0，无法下单 **/
        if ("0".equals(bigCount) && "0".equals(midCount) && "0".equals(smallCount)) {
            ToastUtils.show("租用的格口不能为0!");
            return false;
        }
        /** 判断价格有效 **/
        if (boxPrice == null) {
            ToastUtils.show("获取不到格口价格!");
            return false;
        }
        try{
            // Compared against the limits currently held. If a count is not a number, the
            // exception is caught and this check is passed over, so the agreement check alone
            // decides.
            if (Integer.parseInt(bigCount) > bigBoxLimit ||
                    Integer.parseInt(smallCount) > smallBoxLimit ||
                    Integer.parseInt(midCount) > middleBoxLimit) {
                ToastUtils.show("抱歉,您租用的格口数量不足,请重新选择!");
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        /** 判断是否勾选协议 **/
        if (!delegate.isMaterialChecked()) {
            ToastUtils.show("请阅读并勾选云柜协议");
            return false;
        }
        return true;
    }


    /**
     * 显示下单时格口不足的对话框
     */
    private void showInsufficientBoxDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        // The dialog cannot be closed with back or an outside touch, so its button is the only way
        // out, and that button reloads prices.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("抱歉,你租用的格口数量不足\n请重新选择");
        builder.setPositiveButton("确定", (dialog, which) -> onInsufficientDialogConfirm(dialog, which));
        builder.create().show();
    }

    /**
     * 显示下单时格口价格不同的对话框
     */
    private void showRefreshDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setMessage("由于下单时间变更，请刷新重试");
        builder.setPositiveButton("刷新", (dialog, which) -> onRefreshDialogConfirm(dialog, which));
        builder.create().show();
    }


    /**
     * 显示下拉选择框
     *
     * @param v
     */
    private void showCyclePicker(View v) {
        if (boxPrice != null) {
            cyclePicker = new com.limxing.library.ListPickerDialog("", BoxBookActivity.this, buildCycleLabels(boxPrice.getAppCycleDateDto()));
            cyclePicker.setOnSelectListener((index, label) -> onCycleSelected(index, label));
            cyclePicker.show();
        } else {
            ToastUtils.show("获取不到格口价格");
        }
    }

    private void onCycleSelected(int index, String label) {
        selectedCycleIndex = index;
        setDisplayText(label);
        updateTotalPrice();
    }

    private void onPriceLoaded(BoxPrice boxPrice) {
        // Replaces any earlier price. A reload after a dialog therefore resets the cycle to the
        // first one and applies the limits again.
        this.boxPrice = boxPrice;
        // Shows and selects the first cycle; this needs a non-empty cycle list.
        selectedCycleIndex = 0;
        setDisplayText(buildCycleLabels(this.boxPrice.getAppCycleDateDto()).get(0));

        BoxPrice.MelvitroRentBoxConfigDtoBean melvitroRentBoxConfigDto = this.boxPrice.getMelvitroRentBoxConfigDto();
        // The per-person limits from the server replace the intent values, both for validation and
        // in the delegate.
        this.bigBoxLimit= melvitroRentBoxConfigDto.getPersonBigBoxLimit();
        this.middleBoxLimit = melvitroRentBoxConfigDto.getPersonMiddleBoxLimit();
        this.smallBoxLimit = melvitroRentBoxConfigDto.getPersonSmallBoxLimit();
        // Each size with a positive limit has its counter set to one.
        if (bigBoxLimit>0) {
            delegate.getBigAddAndSubView().setEditText(1);
        }
        if (middleBoxLimit>0) {
            delegate.getMidAddAndSubView().setEditText(1);
        }
        if (smallBoxLimit>0) {
            delegate.getSmallAddAndSubView().setEditText(1);
        }
        int bigBoxCount = Integer.parseInt(delegate.getBigCountText());
        int middleBoxCount = Integer.parseInt(delegate.getMidCountText());
        int smallBoxCount = Integer.parseInt(delegate.getSmallCountText());
        saveBoxCounts(bigBoxLimit, middleBoxLimit, smallBoxLimit);
        saveBoxCountStrings(bigBoxLimit, middleBoxLimit, smallBoxLimit);
        showRentPrices(calcRentMoney(melvitroRentBoxConfigDto.getBigBoxRentMoney()).toString(),
                calcRentMoney(melvitroRentBoxConfigDto.getMiddleBoxRentMoney()).toString(),
                calcRentMoney(melvitroRentBoxConfigDto.getSmallBoxRentMoney()).toString());

    }

    private void onOrderResult(Result result) {
        String code = result.getCode();
        // "111001" and "111002" show dialogs that reload prices and re-enable confirm. "0" goes on
        // to payment. Any other code leaves confirm disabled.
        if ("111001".equals(code)) {
            showInsufficientBoxDialog();
            delegate.setConfirmEnabled(true);
        } else if ("111002".equals(code)) {
            showRefreshDialog();
            delegate.setConfirmEnabled(true);
        } else if ("0".equals(code)) {
            // The untyped data is converted to OrderInfo. Null data or a null conversion ends the
            // chain without navigating.
            Observable.just(result.getData())
                    .filter(BoxBookActivity::isPresent)
                    .map(BoxBookActivity::toOrderInfo)
                    .filter(BoxBookActivity::isOrderPresent)
                    .subscribe(orderInfo->onOrderCreated(orderInfo));
        }
    }

    private void onOrderCreated(OrderInfo data) {
        // The analytics map carries the user id, the site code and an "info" JSON with debug false
        // and the fee. If building the JSON fails, the event is still sent without "info".
        HashMap<String, String> orderData = new HashMap<>();
        orderData.put("userid", UserSession.getInstance().getUserId());
        orderData.put("code", edcode);
        try {
            JSONObject json = new JSONObject();
            json.put("debug", false);
            json.put("code", edcode);
            json.put("userid", UserSession.getInstance().getUserId());
            json.put("fee", data.getMoney());
            orderData.put("info", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(this, "order_success", orderData);
        // Posted before leaving the screen. The payment screen then receives the order id, the
        // remaining pay time and the amount.
        EventBus.getInstance().post("TAG_REFRESH", "");
        ReserveOrderInfo reserveInfo = new ReserveOrderInfo();
        reserveInfo.paySurplusTime = data.getPaySurplusTime();
        reserveInfo.orderId = data.getOrderid();
        reserveInfo.money = data.getMoney() + "";
        Intent intent = new Intent();
        intent.putExtra("reserve_pay", reserveInfo);
        intent.setClass(this, BoxReservePayActivity.class);
        startActivity(intent);
        // Finishing removes the booking form, so back from the payment screen does not return to
        // it.
        finish();
    }

    static OrderInfo toOrderInfo(Object data) {
        Gson gson = new Gson();
        // Round-trips through JSON, so whatever object the generic result holds is mapped by Gson
        // onto OrderInfo fields.
        return gson.fromJson(gson.toJson(data), OrderInfo.class);
    }

    /**
     * These helpers return Boolean because RxJava 1 filter functions return Boolean.
     */
    static Boolean isPresent(Object obj) {
        return obj != null;
    }
    private static Boolean isPricePresent(BoxPrice price) {
        return price != null;
    }

    private static Boolean isOrderPresent(OrderInfo info) {
        return info != null;
    }
    private static Boolean isResultPresent(Result result) {
        return result != null;
    }
     private void onProtocolRequested(Void v) {
        openProtocol();
     }

    private void onInsufficientDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadBoxPrice();
    }

    private void onRefreshDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        loadBoxPrice();
    }
}
