/*
 * Recharge screen delegate that keeps the typed amount in money form and exposes the amount,
 * pay-type changes and recharge clicks for a caller to act on. Every edit passes through
 * formatAmountInput, which fixes leading zeros and dots, cuts the decimals to two, and enables the
 * button only while text is present.
 */
package com.melvitro.hivebox.ui.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxRadioGroup;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.view.ClearEditText;

import java.util.Locale;

import rx.Observable;

public class WalletRechargeVD extends BaseActivityDelegate {

    @Bind(R.id.awr_fee_cet)
    ClearEditText amountET;
    @Bind(R.id.awr_recharge_btn)
    Button rechargeBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Every event from afterTextChangeEvents(amountET) reformats the amount and updates the recharge button.
        RxTextView.afterTextChangeEvents(amountET).subscribe(this::formatAmountInput);
    }
    /**
     * Rewrites the field in place; each setText fires a new text event, so the handler runs again
     * on the corrected text, e.g. "007" loses one zero per pass until it reads "7".
     */
    private void formatAmountInput(TextViewAfterTextChangeEvent event) {
        String inputContent = event.editable().toString();
        // A leading zero is dropped unless a dot follows it, so "05" becomes "5" while "0.5" is
        // kept.
        if (inputContent.startsWith("0")) {
            if (1 < inputContent.length() && !TextUtils.equals(".", String.valueOf(inputContent.charAt(1)))) {
                inputContent = inputContent.substring(1);
                amountET.setText(inputContent);
                amountET.setSelection(inputContent.length());
            }
        }

        // A bare leading dot gets a zero in front, so ".5" becomes "0.5".
        if (inputContent.startsWith(".")) {
            inputContent = "0" + inputContent;
            amountET.setText(inputContent);
            amountET.setSelection(inputContent.length());
        }

        if (0 < amountET.length() && amountET.getText().toString().contains(".")) {
            float amount = Float.parseFloat(inputContent);
            String floatStr = inputContent.substring(inputContent.indexOf("."));
            // floatStr holds the dot plus the decimals, so a length above three means three or
            // more decimals, e.g. "12.346" gives ".346" and is rewritten as "12.35"; Locale.US
            // keeps the dot as the separator.
            if (3 < floatStr.length()) {
                inputContent = String.format(Locale.US, "%.2f", amount);
                amountET.setText(inputContent);
                amountET.setSelection(inputContent.length());
            }
        }
        rechargeBtn.setEnabled(0 < inputContent.length());
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public void setBalance(String balance) {
        ((TextView)ButterKnife.findById(getRootView(), R.id.wallet_balance_canuse_tv)).setText(balance);
    }

    public String getAmount() {
        return amountET.getText().toString();
    }
    public Observable<Integer> payTypeChanges() {
        return RxRadioGroup.checkedChanges(ButterKnife.findById(getRootView(), R.id.awr_pay_rg));
    }

    /**
     * Id to compare with the values emitted by payTypeChanges to tell which pay option is checked.
     */
    public int getAlipayId() {
        return R.id.awr_alipay_rb;
    }

    public int getWxpayId() {
        return R.id.awr_wxpay_rb;
    }

    public Observable<Void> rechargeClicks() {
        return clicks(R.id.awr_recharge_btn);
    }
}
