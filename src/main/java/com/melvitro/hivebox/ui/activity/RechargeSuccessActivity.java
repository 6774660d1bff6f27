/*
 * Shows the outcome of a wallet recharge, with the payment type and fee taken from intent extras.
 * Two buttons lead to the wallet or to the withdrawal records, and each one finishes this page.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvitro.hivebox.ui.delegate.RechargeSuccessVD;

import rx.Observable;

public class RechargeSuccessActivity extends BaseActivity<RechargeSuccessVD> {

    @Override public Class<RechargeSuccessVD> getDelegateClass() {
        return RechargeSuccessVD.class;
    }

    @Override public boolean isNoTitle() {
        return false;
    }

    /**
     * Returns false without calling super, so the activity's default key-down handling, back
     * included, is skipped and the two buttons are the way out.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.initToolbar();
        delegate.setTitle( "充值");
        observeIntent();
        bindViewModel();
    }

    private void observeIntent() {
        Observable.just(getIntent())
                .filter(RechargeSuccessActivity::isIntentNonNull)
                .filter(RechargeSuccessActivity::hasPayInfo)
                .subscribe(this::showPayInfo);
    }

    final void showPayInfo(Intent intent) {
        delegate.setPayType(intent.getStringExtra("payType"));
        delegate.setFee(intent.getStringExtra("fee"));
    }

    static Boolean isIntentNonNull(Intent intent) {
        return intent != null;
    }

    /**
     * Both extras must be present; otherwise the delegate keeps its defaults.
     */
    static Boolean hasPayInfo(Intent intent) {
        return intent.hasExtra("payType") && intent.hasExtra("fee");
    }

    private void bindViewModel() {
        delegate.walletClicks().compose(bindToLifecycle()).subscribe(this::openWallet);
        delegate.withdrawClicks().compose(bindToLifecycle()).subscribe(this::openWithdrawRecord);
    }

    private void openWallet(Void click) {
        startActivity(new Intent(this, WalletActivity.class));
        finish();
    }

    private void openWithdrawRecord(Void click) {
        startActivity(new Intent(this, WithdrawCashRecordActivity.class));
        finish();
    }
}
