/*
 * Pays a reserved order from the wallet balance once the user confirms it with an SMS code.
 * onCreate reads the amount, balance, account and order id from the launching Intent and puts them
 * into the delegate's views. It then subscribes to the send-code and pay clicks for the activity's
 * lifecycle. A send-code click asks for a code for the stored account. A pay click posts the
 * trimmed code with the order and user id; a "0" result code sets result 618 and opens the success
 * screen. A "reserve_pay_timeout" bus event instead shows a dialog that cannot be dismissed except
 * by its button, which goes back to the reserve screen.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.VerifyCodeRequest;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.WalletPayVD;
import com.melvitro.hivebox.ui.fragment.VerifyCodeSubscriber;
import com.melvitro.hivebox.ui.view.CommonDialog;

/**
 * 零钱支付页面
 */
public class WalletPayActivity extends BaseActivity<WalletPayVD> {

    //最终费用
    private double reserveMoney = 0.0, balance = 0.0;
    //蜂巢账号
    private String fcAccount;
    //订单ID
    private String orderId;
    /**
     * Built on the first timeout and reused after that, so repeated timeout events never create a
     * second dialog.
     */
    private CommonDialog dialog;

    @Override
    public Class<WalletPayVD> getDelegateClass() {
        return WalletPayVD.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    /**
     * 预订超时展示
     */
    private void showTimeoutDialog() {
        // The null check creates the dialog only once; the isShowing check stops a later event
        // from calling show again while it is already up.
        if (dialog == null) {
            dialog = new CommonDialog.Builder(this).setTitle("提示").setMessage("支付超时，请重新租用！")
                    .setPositiveButton("确定", this::confirmTimeout).create();
            // Neither the back key nor a touch outside closes it, so the confirm button and its
            // navigation are the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Runs from the dialog's positive button: it sets result code 618 for the caller, opens the
     * reserve screen with type 1, posts an empty TAG_REFRESH bus event, then closes this screen.
     */
    private void confirmTimeout(DialogInterface dialog, int which) {
        dialog.cancel();
        setResult(618);
        Intent intent = new Intent(this, BoxReserveActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
        EventBus.getInstance().post("TAG_REFRESH", "");
        finish();
    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        // Requests a code for the account from the Intent with type "7"; the response is handed to
        // a VerifyCodeSubscriber built around the delegate's send button.
        ApiService.sendVerifyCode(fcAccount, "7").compose(this::wrapRequest)
                .compose(bindToLifecycle()).subscribe(new VerifyCodeSubscriber(delegate.getSendCodeButton()));
    }

    private void submitCode() {
        String code = delegate.getInputCode();
        // The second check also rejects whitespace-only input, e.g. "  " is not empty but trims to
        // empty; a valid code is sent trimmed.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            ToastUtils.show("请输入正确的验证码！");
        } else {
            VerifyCodeRequest request = new VerifyCodeRequest();
            request.setOrderId(orderId);
            request.setUserId(UserSession.getInstance().getUserId());
            request.setVerifyCode(code.trim());
            // Null responses are filtered out before showSuccessPage, so they leave the screen as
            // it is.
            ApiService.walletPay(request)
                    .compose(this::wrapRequest)
                    .compose(bindToLifecycle())
                    .filter(WalletPayActivity::isResultPresent)
                    .subscribe(this::showSuccessPage);
        }
    }

    private void openSuccessPage() {
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 17);
        intent.putExtra("success_type", 6);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    /**
     * Only code "0" counts as paid; any other code shows the server message as a toast, and a null
     * message is shown as the text "null" by the string concatenation.
     */
    private void showSuccessPage(Result result) {
        String code = result.getCode();
        String msg = result.getMsg();
        if (TextUtils.equals("0", code)) {
            // The result is set before openSuccessPage calls finish, so the caller receives 618.
            setResult(618);
            openSuccessPage();
        } else {
            ToastUtils.show("" + msg);
        }
    }

    /**
     * Package-visible static predicate used as the Rx filter above.
     */
    static Boolean isResultPresent(Result result) {
        return result != null;
    }

    private void onPayClick(Void v) {
        submitCode();
    }

    private void resendVerifyCode(Void v) {
        getVerifyCode();
    }

    /**
     * Each field keeps its default (0.0 or null) when its extra is absent, and initViews formats
     * whatever value is here.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("reserve_money")) {
                reserveMoney = intent.getDoubleExtra("reserve_money", 0);
            }
            if (intent.hasExtra("balance")) {
                balance = intent.getDoubleExtra("balance", 0);
            }
            if (intent.hasExtra("fc_account")) {
                fcAccount = intent.getStringExtra("fc_account");
            }
            if (intent.hasExtra("orderId")) {
                orderId = intent.getStringExtra("orderId");
            }
        }
    }

    private void initViews() {
        // The amount goes through MoneyFormatter and gets two leading spaces before it is placed
        // into the item_money format string.
        delegate.setPayMoney(String.format(getString(R.string.item_money),
                "  " + MoneyFormatter.format(reserveMoney)));
        // The balance resource is parsed as HTML, so any markup in it is shown as styled text.
        Spanned spanned = Html.fromHtml(String.format(
                getString(R.string.wallet_pay_fc_balance),
                MoneyFormatter.format(balance)));
        delegate.setFcBalance(spanned);
        delegate.setFcAccount(String.format(getString(R.string.wallet_pay_fc_account),
                AccountMasker.mask(fcAccount)));
        // Both click streams are bound to the lifecycle, so their subscriptions end with the
        // activity.
        delegate.getSendCodeObservable()
                .compose(bindToLifecycle())
                .subscribe(this::resendVerifyCode);
        delegate.getPayClickObservable()
                .compose(bindToLifecycle())
                .subscribe(this::onPayClick);
    }

    private void onTimeout(Object event) {
        showTimeoutDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setTitle(this.getString(R.string.title_activity_wallet_pay));
        // The extras must be read before initViews, which formats reserveMoney, balance and
        // fcAccount into the views.
        readIntentExtras();
        initViews();
        // Any event on this tag shows the timeout dialog, whatever its payload.
        registerBusWithLifecycle("reserve_pay_timeout", Object.class)
                .subscribe(this::onTimeout);
    }

}
