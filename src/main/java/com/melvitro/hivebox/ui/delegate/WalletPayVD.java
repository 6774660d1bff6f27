/*
 * Wraps the payment screen in activity_wallet_pay, which has a verification code input watched by
 * a PayCodeWatcher and send-code and pay buttons exposed as click Observables. It also has
 * account, amount and balance text views that are filled by id. Callers subscribe to the two click
 * streams, read the entered code and update the labels.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.view.ClearEditText;

import rx.Observable;

public class WalletPayVD extends BaseActivityDelegate {
    @Bind(R.id.awp_input_code_et)
    ClearEditText inputCodeET;
    @Bind(R.id.awp_send_code_btn)
    Button        sendVerifyCodeBtn;
    @Bind(R.id.awp_pay_btn)
    Button        payBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_pay;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Added after the base setup; the watcher is constructed with this delegate.
        inputCodeET.addTextChangedListener(new PayCodeWatcher(this));
    }

    /**
     * Both click streams come from the base class's clicks on the bound buttons' ids.
     */
    public Observable<Void> getSendCodeObservable() {
        return clicks(sendVerifyCodeBtn.getId());
    }

    public Observable<Void> getPayClickObservable() {
        return clicks(payBtn.getId());
    }

    public String getInputCode() {
        return inputCodeET.getText() + "";
    }

    public void setFcAccount(String account) {
        setTextById(R.id.awp_fc_account_tv, account);
    }

    public void setPayMoney(String money) {
        setTextById(R.id.awp_pay_money_tv, money);
    }

    /**
     * Takes Spanned rather than String so styled text keeps its spans when shown.
     */
    public void setFcBalance(Spanned balance) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.awp_fc_balance_tv)).setText(balance);
    }

    /**
     * Looks up the view on each call and casts it to TextView, so the id must name a TextView in
     * the root view.
     */
    private void setTextById(int resId, String text) {
        ((TextView) ButterKnife.findById(getRootView(), resId)).setText(text);
    }

    /**
     * Exposes the button itself, beyond its click stream, so the caller can change its enabled
     * state or text directly.
     */
    public Button getSendCodeButton() {
        return sendVerifyCodeBtn;
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
