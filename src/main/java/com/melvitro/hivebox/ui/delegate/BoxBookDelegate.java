/*
 * Delegate for the box booking screen: it inflates activity_boxbook, exposes its quantity
 * steppers, count and price texts, address, material checkbox and confirm button to the caller,
 * and turns the entered quantities into a BookingRequest. Views bound to fields are used directly,
 * while the period spinner parts and the icon are looked up in the root view each time they are
 * requested. Each max limit is pushed to its stepper and also kept in this delegate.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.model.request.BookingRequest;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.BoxPrice;
import com.melvitro.hivebox.ui.view.AddAndSubView;

import rx.Observable;

public class BoxBookDelegate extends BaseActivityDelegate {

    @Bind(R.id.comfirm)
    Button comfirm;
    @Bind(R.id.materialcheckbox)
    CheckBox materialcheckbox;
    @Bind(R.id.addAndSubView_big)
    AddAndSubView addAndSubView_big;
    @Bind(R.id.addAndSubView_mid)
    AddAndSubView addAndSubView_mid;
    @Bind(R.id.addAndSubView_small)
    AddAndSubView addAndSubView_small;
    @Bind(R.id.tv_bigcount)
    TextView tv_bigcount;
    @Bind(R.id.tv_middlecount)
    TextView tv_middlecount;
    @Bind(R.id.tv_smallcount)
    TextView tv_smallcount;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.money_big)
    TextView tv_money_big;
    @Bind(R.id.money_middle)
    TextView tv_money_middle;
    @Bind(R.id.money_small)
    TextView tv_money_small;
    @Bind(R.id.tv_money_count)
    TextView tv_money_count;
    /**
     * These hold the last limits passed to the setters, and stay 0 until a setter is called.
     */
    int bigMaxLimit = 0;
    int midMaxLimit = 0;
    int smallMaxLimit = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boxbook;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    /**
     * Returns null, so this screen supplies no header view.
     */
    @Override
    public View getHeaderView() {
        return null;
    }

    public void setBigMaxLimit(int maxLimit) {
        addAndSubView_big.setMaxLimit(maxLimit);
        this.bigMaxLimit = maxLimit;
    }

    public void setMidMaxLimit(int maxLimit) {
        addAndSubView_mid.setMaxLimit(maxLimit);
        this.midMaxLimit = maxLimit;
    }

    public void setSmallMaxLimit(int maxLimit) {
        addAndSubView_small.setMaxLimit(maxLimit);
        this.smallMaxLimit = maxLimit;
    }

    public View getPeriodView() {
        return ButterKnife.findById(getRootView(), R.id.spinner_period);
    }

    public TextView getContentTextView() {
        return ButterKnife.findById(getRootView(), R.id.spinner_content);
    }

    public void setCountTexts(String bigCount, String midCount, String smallCount) {
        tv_bigcount.setText(bigCount);
        tv_middlecount.setText(midCount);
        tv_smallcount.setText(smallCount);
    }

    /**
     * Takes Spanned values so that styled price text keeps its spans.
     */
    public void setMoneyTexts(Spanned bigMoney, Spanned midMoney, Spanned smallMoney) {
        tv_money_big.setText(bigMoney);
        tv_money_middle.setText(midMoney);
        tv_money_small.setText(smallMoney);
    }

    public void setMoneyCount(String totalMoney) {
        tv_money_count.setText(totalMoney);
    }

    public void setConfirmEnabled(boolean enabled) {
        comfirm.setEnabled(enabled);
    }

    public void setConfirmClickListener(View.OnClickListener listener) {
        comfirm.setOnClickListener(listener);
    }

    /**
     * Assumes spinner_iv is an ImageView in the layout.
     */
    public ImageView getIconView() {
        return ButterKnife.findById(getRootView(), R.id.spinner_iv);
    }

    /**
     * Returns the stepper's text as entered, not parsed into a number.
     */
    public String getBigCountText() {
        return addAndSubView_big.getEditText();
    }

    public String getMidCountText() {
        return addAndSubView_mid.getEditText();
    }

    public String getSmallCountText() {
        return addAndSubView_small.getEditText();
    }

    public AddAndSubView getBigAddAndSubView() {
        return addAndSubView_big;
    }

    public AddAndSubView getMidAddAndSubView() {
        return addAndSubView_mid;
    }

    public AddAndSubView getSmallAddAndSubView() {
        return addAndSubView_small;
    }

    /**
     * Click stream for the text_douchement view, taken from the base class's clicks helper.
     */
    public Observable<Void> getTextClickObservable() {
        return clicks(R.id.text_douchement);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        materialcheckbox.setOnCheckedChangeListener(listener);
    }

    public boolean isMaterialChecked() {
        return materialcheckbox.isChecked();
    }

    public void setAddress(String addressTip) {
        tv_address.setText(addressTip);
    }

    public BookingRequest createBookingRequest(BoxPrice boxPrice, int selectedPeriodIndex, String boxCellIds) {
        // selectedPeriodIndex must be a valid index into the price's cycle list; the chosen cycle
        // supplies the cycle value and both the start and end times.
        BoxPrice.AppCycleDateDtoBean cycle = boxPrice.getAppCycleDateDto().get(selectedPeriodIndex);
        BookingRequest order = new BookingRequest();
        // The counts are copied as the steppers' text strings.
        order.setBigCount(getBigCountText());
        order.setMidCount(getMidCountText());
        order.setSmallCount(getSmallCountText());

        order.setCycle(cycle.getCycle());

        order.setBoxCellIds(boxCellIds);
        // The user id comes from the UserSession instance current at the time of the call.
        order.setUserId(UserSession.getInstance().getUserId());

        order.setStartTime(cycle.getStartTimeStr());//开始时间
        order.setEndTime(cycle.getEndTimeStr());//结束时间
        return order;
    }
}
