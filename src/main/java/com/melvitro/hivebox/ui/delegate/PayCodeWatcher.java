/*
 * Ties the pay button's enabled state to the watched field, re-evaluated after each edit.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Enables the pay button only while a verification code is typed. */
class PayCodeWatcher implements TextWatcher {
    private final WalletPayVD delegate;

    PayCodeWatcher(WalletPayVD delegate) {
        this.delegate = delegate;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the edited text s itself, so the button follows whichever field this watcher is
        // attached to.
        delegate.payBtn.setEnabled(!TextUtils.isEmpty(s));
    }
}
