package com.melvitro.hivebox.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.AccountBindResp;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.WalletApplyCashVD;
import com.melvitro.hivebox.ui.fragment.BindAccount0Fragment;
import com.melvitro.hivebox.ui.fragment.BindAccount1Fragment;
import com.melvitro.hivebox.ui.fragment.BindAccount2Fragment;
import com.melvitro.hivebox.ui.fragment.SuccessFragment;
import com.melvitro.hivebox.ui.fragment.WalletModifyFragment;

/**
 * Withdrawal to the bound Alipay account. Without an account it runs the bind steps (notice, SMS
 * check, account form); when the account's holder is not the user's real name (bind status other
 * than 1) it offers to rebind the account or to change the real name (SMS check, modify form).
 */
public class WalletApplyCashActivity extends BaseActivity<WalletApplyCashVD> {
    private double balance;
    private AccountBindResp.BindInfo bindInfo;
    /** Set while the SMS check leads to the real-name change instead of the account form. */
    private boolean modifyName;

    @Override
    public Class<WalletApplyCashVD> getDelegateClass() {
        return WalletApplyCashVD.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setTitle("提现");
        delegate.setApplyEnabled(false);
        delegate.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateApplyEnabled();
            }
        });
        delegate.clicks(R.id.wallet_apply_cash_btn).compose(bindToLifecycle()).subscribe(v -> apply());
        // WalletActivity passes the balance; after a rebind or a name change it is loaded again.
        if (getIntent().hasExtra("balance")) {
            showBalance(getIntent().getDoubleExtra("balance", 0));
        } else {
            wrapRequest(ApiService.getAccountInfo()).compose(bindToLifecycle())
                    .subscribe(info -> showBalance(info.getActiveAmount()), Throwable::printStackTrace);
        }
        wrapRequest(ApiService.getBindAccount()).compose(bindToLifecycle())
                .subscribe(this::showAccount, Throwable::printStackTrace);
        registerBusWithLifecycle("wallet_bind_aly_account", String.class)
                .subscribe(s -> showStep(BindAccount1Fragment.newInstance(1)));
        registerBusWithLifecycle("wallet_bind_verify_next", String.class)
                .subscribe(s -> showStep(modifyName ? WalletModifyFragment.newInstance(bindInfo)
                        : BindAccount2Fragment.newInstance(bindInfo)));
        registerBusWithLifecycle("wallet_modify_next", String[].class)
                .subscribe(s -> showStep(SuccessFragment.newInstance(5, s[0], s[1])));
    }

    private void showBalance(double value) {
        balance = value;
        delegate.setCanApplyText(MoneyFormatter.format(value));
        updateApplyEnabled();
    }

    private void showAccount(AccountBindResp resp) {
        if (resp == null || resp.getAccountList() == null || resp.getAccountList().isEmpty()) {
            showStep(new BindAccount0Fragment());
            return;
        }
        bindInfo = resp.getAccountList().get(0);
        delegate.setAccountType("支付宝");
        delegate.setAccountName(bindInfo.getRealName());
        delegate.setAccountText(AccountMasker.mask(bindInfo.getAccountNo()));
    }

    /** Enabled for an amount above 0 and within the balance. */
    private void updateApplyEnabled() {
        String text = delegate.getApplyCash();
        double amount;
        try {
            amount = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        delegate.setApplyEnabled(bindInfo != null && amount > 0 && amount <= balance + 0.001);
    }

    private void apply() {
        if (bindInfo.getBindStatus() != 1) {
            showVerifyTip();
            return;
        }
        wrapRequest(ApiService.applyWithdraw(delegate.getApplyCash(), bindInfo.getBindId())).compose(bindToLifecycle())
                .subscribe(this::onApplied, Throwable::printStackTrace);
    }

    private void onApplied(Result result) {
        if ("0".equals(result.getCode())) {
            delegate.hideTitleBar();
            showStep(SuccessFragment.newInstance(4));
        } else {
            ToastUtils.show(result.getMsg());
        }
    }

    /** The account and the real name differ: rebind the account, change the name, or cancel. */
    private void showVerifyTip() {
        AlertDialog dialog = new AlertDialog.Builder(this).setView(delegate.inflateVerifyTipView()).show();
        delegate.setRebindClickListener(v -> {
            dialog.dismiss();
            showStep(BindAccount1Fragment.newInstance(1));
        });
        delegate.setModifyNameClickListener(v -> {
            dialog.dismiss();
            modifyName = true;
            showStep(BindAccount1Fragment.newInstance(2));
        });
        delegate.setCancelClickListener(v -> dialog.dismiss());
    }

    /** Puts the step in place of the withdrawal form. */
    private void showStep(Fragment fragment) {
        ((ViewGroup) findViewById(delegate.getContainerId())).getChildAt(0).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(delegate.getContainerId(), fragment).commit();
    }
}
