/*
 * Drives the cash-withdrawal screen in activity_wallet_apply_cash. The screen has a bound amount
 * input, text views for the withdrawable amount, notice, account, name and type, and an apply
 * button found by id when its state is set. It also inflates a separate verification tip view and
 * stores that view's three buttons so click listeners can be attached afterwards. Through its
 * ActivityViewCallback methods it describes one always-shown menu tab with a fixed icon and title.
 * Selecting that tab opens NormalActivity with a web page.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.activity.NormalActivity;

public class WalletApplyCashVD extends BaseActivityDelegate implements BaseActivityDelegate.ActivityViewCallback {
    @Bind(R.id.wallet_apply_cash_et)
    EditText applyCashET;
    /**
     * These three buttons are not bound. They stay null until inflateVerifyTipView runs, and from
     * then on they point into the most recently inflated tip view.
     */
    Button   rebindAliButton;
    Button   modifyNameButton;
    Button   cancelButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_apply_cash;
    }

    @Override
    public void initViews() {
        super.initViews();

    }

    public void addTextWatcher(TextWatcher watcher) {
        applyCashET.addTextChangedListener(watcher);
    }


    public void setCanApplyText(String canApply) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.awac_can_apply_tv)).setText(String.format("%s", canApply));
    }

    public void setNotificationContent(String text) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.wallet_notification_content_tv)).setText(text
                + "");
    }

    public void setApplyEnabled(boolean enabled) {
        ButterKnife.findById(getRootView(), R.id.wallet_apply_cash_btn).setEnabled(enabled);
    }

    public void setAccountText(String account) {
        TextView textView = ButterKnife.findById(getRootView(), R.id.wallet_cash_account_tv);
        textView.setText(account);
        // TextUtils.isEmpty treats null and zero-length text alike. An absent account hides the
        // view with GONE, which also frees its space, and any other value shows it.
        textView.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
    }

    public void setAccountName(String realName) {
        TextView textView = ButterKnife.findById(getRootView(), R.id.wallet_cash_name_tv);
        // A null or empty name leaves the text the view already shows, unlike setAccountText,
        // which hides its view in that case.
        if (TextUtils.isEmpty(realName)) return;
        textView.setText(realName);
    }

    public void setAccountType(String type) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.wallet_cash_account_type)).setText(type);
    }

    public void setApplyCash(String canApplyCash) {
        applyCashET.setText(canApplyCash);
    }

    public String getApplyCash() {
        return applyCashET.getText() + "";
    }

    public View inflateVerifyTipView() {
        // Inflating with a null parent gives a detached view whose root layout parameters are not
        // applied; the caller is responsible for placing it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_wallet_verify_tip, null);

        // Each call replaces the stored buttons. Listeners set earlier stay on the previous view's
        // buttons and must be set again for the new view.
        rebindAliButton = ButterKnife.findById(view, R.id.vwvt_rebind_ali_btn);
        modifyNameButton = ButterKnife.findById(view, R.id.vwvt_modify_name_btn);
        cancelButton = ButterKnife.findById(view, R.id.vwvt_cancel_btn);

        return view;
    }

    public void setFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        applyCashET.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Calling this before inflateVerifyTipView does nothing, because the button is still null; the
     * same holds for the two setters below.
     */
    public void setRebindClickListener(View.OnClickListener listener) {
        if (rebindAliButton != null) rebindAliButton.setOnClickListener(listener);
    }

    public void setModifyNameClickListener(View.OnClickListener listener) {
        if (modifyNameButton != null) modifyNameButton.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (cancelButton != null) cancelButton.setOnClickListener(listener);
    }

    /**
     * Returns the same title for every position; with getTabCount returning 1, only position 0
     * applies.
     */
    @Override
    public String getTitle(int position) {
        return "帮助";
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getTabCount() {
        return 1;
    }

    @Override
    public int getMenuMode(int position) {
        // SHOW_AS_ACTION_ALWAYS keeps the action on the bar instead of moving it into the overflow
        // menu.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return null;
    }

    @Override
    public int getIconRes(int position) {
        // getIconDrawable returns null, so this resource is the only icon this callback supplies.
        return R.drawable.ic_regulation;
    }

    @Override
    public void onTabSelected(int position) {
        // Ignores position, since there is one tab, and starts NormalActivity with a fragment
        // type, a page address and a title as extras. The key names must match the ones
        // NormalActivity reads.
        Intent intent = new Intent(getContext(), NormalActivity.class);
        intent.putExtra("fragment_type", 21);
        intent.putExtra("url", "http://edms.wallet.example/apph5/method.html");
        intent.putExtra("title", "绑定支付宝/查看到账");
        getContext().startActivity(intent);
    }
}
