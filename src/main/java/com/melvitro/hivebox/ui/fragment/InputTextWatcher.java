/*
 * After every edit, asks the identity fragment to recheck its form, using its comeFrom value to
 * pick the check; only the finished text matters.
 */
package com.melvitro.hivebox.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Re-checks whether the identity form may be submitted after each edit. */
class InputTextWatcher implements TextWatcher {
    private final VerifyIDFirstFragment fragment;

    InputTextWatcher(VerifyIDFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // comeFrom 1 runs updateButtonEnabled; any other value, 0 included, runs
        // updateSubmitState.
        if (fragment.comeFrom == 1) {
            fragment.updateButtonEnabled();
        } else {
            fragment.updateSubmitState();
        }
    }
}
