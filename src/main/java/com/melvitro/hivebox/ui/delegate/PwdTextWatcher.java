/*
 * Serves the four reset fields. After an edit in any of them, it re-reads all four from the
 * delegate and enables reset only if none is empty.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Enables the reset button only while phone, code, password and its repeat all hold text. */
class PwdTextWatcher implements TextWatcher {
    private final ResetPwdViewDelegate delegate;

    PwdTextWatcher(ResetPwdViewDelegate delegate) {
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
        // A single empty field, such as the repeated password, keeps the button disabled;
        // whitespace-only input counts as filled.
        delegate.btnReset.setEnabled(!TextUtils.isEmpty(delegate.editPhonenumber.getText())
                && !TextUtils.isEmpty(delegate.editVcode.getText())
                && !TextUtils.isEmpty(delegate.editPwd.getText())
                && !TextUtils.isEmpty(delegate.editRePwd.getText()));
    }
}
