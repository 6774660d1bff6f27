package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * SMS check before binding: the bound phone, the code input, send-code and next buttons.
 */
public class BindAccount1VD extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_account1;
    }

    public String getVerifyCode() {
        return "" + ((TextView) ButterKnife.findById(getRootView(), R.id.bind_account1_code_et)).getText();
    }

    public void setPhoneText(String text) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.bind_account1_phone_tv)).setText(text);
    }
}
