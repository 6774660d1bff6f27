/*
 * Re-checks both login fields after any edit and sets the button's state. It reads both fields
 * from the delegate, not from the edited text, so one watcher can serve both fields.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Enables the login button only while both the username and the password hold text. */
class LoginInputWatcher implements TextWatcher {
    private final LoginViewDelegate delegate;

    LoginInputWatcher(LoginViewDelegate delegate) {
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
        // Whitespace counts as text, since isEmpty tests only for null or zero length.
        delegate.btn_login.setEnabled(!TextUtils.isEmpty(delegate.editUsername.getText())
                && !TextUtils.isEmpty(delegate.editPassword.getText()));
    }
}
