/*
 * Delegate for the account-binding screen: it inflates fragment_bind_account2 and gives callers
 * access to the name field, the account field and the save button. Only the name field is bound;
 * the account field and save button are looked up in the root view on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

public class BindAccount2VD extends BaseDelegate {

    @Bind(R.id.bind_account2_name_cet)
    EditText nameView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_account2;
    }

    public void setSaveClickListener(View.OnClickListener listener) {
        ButterKnife.findById(getRootView(), R.id.bind_account2_save_btn).setOnClickListener(listener);
    }

    public void setName(String name) {
        // String concatenation turns a null name into the visible text "null".
        nameView.setText("" + name);
    }

    public String getName() {
        // Concatenating with "" turns the field's Editable into a String.
        return "" + nameView.getText();
    }

    public String getAccount() {
        return "" + ((EditText) ButterKnife.findById(getRootView(), R.id.bind_account2_account_et)).getText();
    }

}
