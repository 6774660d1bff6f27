/*
 * Fills the recharge result text views and exposes the two buttons as Rx click streams for the
 * screen to subscribe to.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

import rx.Observable;

/**
 * Recharge result: channel and amount, with links to the wallet and the cash records.
 */
public class RechargeSuccessVD extends BaseActivityDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_success;
    }

    public void setPayType(String payType) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.recharge_success_type_tv)).setText(payType);
    }

    public void setFee(String fee) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.recharge_success_fee_tv)).setText(fee);
    }

    public Observable<Void> walletClicks() {
        // Each call builds a new click observable for the wallet button.
        return clicks(R.id.recharge_success_wallet_btn);
    }

    public Observable<Void> withdrawClicks() {
        // Emits clicks of the cash-records button.
        return clicks(R.id.recharge_success_records_btn);
    }
}
