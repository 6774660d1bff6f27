/*
 * Exposes the verification screen to its host: the code button as a View, Rx click streams for the
 * code and verify buttons, the typed code and the tip text.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

import rx.Observable;

/**
 * SMS check of the wallet owner: the bound phone, the code input, send-code and verify buttons.
 */
public class VerifyIdentityVD extends BaseActivityDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_verify;
    }

    /**
     * Hands back the button view itself, beside getCodeClicks, so the host can change the view
     * directly.
     */
    public View getCodeButton() {
        return ButterKnife.findById(getRootView(), R.id.wallet_verify_code_btn);
    }

    public Observable<Void> getCodeClicks() {
        return clicks(R.id.wallet_verify_code_btn);
    }

    public Observable<Void> verifyClicks() {
        return clicks(R.id.wallet_verify_btn);
    }

    public String getInputCode() {
        // Prepending an empty string turns the Editable into a String fixed at call time; later
        // typing does not change the returned value.
        return "" + ((EditText) ButterKnife.findById(getRootView(), R.id.wallet_verify_code_et)).getText();
    }

    public void setBindTip(String tip) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.wallet_verify_tip_tv)).setText(tip);
    }
}
