/*
 * Confirms the user with an SMS code sent to the session's phone, for a purpose given by the
 * integer "type" extra. A send-code click asks for a code for that phone and type. A verify click
 * first rejects an empty input with a toast. For type "5" it then returns the code to the caller
 * without a server check. For other types the code is checked by the server, and a "0" result
 * either opens VerifyIdActivity for type "6" or returns the code with result 1; in both cases the
 * screen then closes.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.VerifyIdentityVD;
import com.melvitro.hivebox.ui.fragment.VerifyCodeSubscriber;

import rx.Observable;

/**
 * 描述: 验证身份信息
 */
public class WalletVerifyActivity extends BaseActivity<VerifyIdentityVD> {
    /**
     * Holds the type extra as a string, e.g. 5 becomes "5"; it stays empty when the extra is
     * absent, and that value is sent with both requests.
     */
    private String verifyType = "";


    @Override
    public Class<VerifyIdentityVD> getDelegateClass() {
        return VerifyIdentityVD.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readType();
        bindEvents();
    }

    private void readType() {
        delegate.setTitle("验证身份信息");
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("type")) {
                verifyType = "" + intent.getIntExtra("type", 0);
            }
        }
    }

    /**
     * Filter order matters: the empty check runs first, so type "5" never returns an empty code,
     * and shouldContinueVerify closes the screen for type "5" before any server call. flatMap
     * sends one check request for each click that passes.
     */
    private void bindEvents() {
        //获取验证码
        delegate.getCodeClicks().compose(bindToLifecycle())
                .subscribe(this::sendVerifyCode);
        //验证码验证
        delegate.verifyClicks().compose(bindToLifecycle())
                .filter(this::validateCodeInput)
                .filter(this::shouldContinueVerify)
                .flatMap(this::requestVerify)
                .filter(WalletVerifyActivity::isResultPresent)
                .map(Result::getCode)
                .subscribe(this::verifyCompleted);
    }

    /**
     * The code goes to the phone stored in UserSession, not to any number the user enters.
     */
    final void sendVerifyCode(Void v) {
        ApiService.sendVerifyCode(UserSession.getInstance().getPhone(), verifyType)
                .compose(bindToLifecycle())
                .compose(this::wrapRequest)
                .subscribe(new VerifyCodeSubscriber(delegate.getCodeButton()));
    }

    /**
     * Any code other than "0" does nothing here and leaves the screen open for another attempt.
     */
    private void verifyCompleted(String code) {
        if (TextUtils.equals("0", code)) {
            //校验成功，携带短信验证码返回
            if (TextUtils.equals("6", verifyType)) {
                // For type "6", VerifyIdActivity is started and this screen finishes without
                // setting a result.
                openVerifyId();
            } else {
                Intent intent = new Intent();
                intent.putExtra("verifyCode", delegate.getInputCode());
                setResult(1, intent);
            }
            WalletVerifyActivity.this.finish();
        }
    }

    private void openVerifyId() {
        Intent intent = new Intent(this, VerifyIdActivity.class);
        intent.putExtra("verify_come_from", 1);
        startActivity(intent);
    }

    /**
     * Returning false stops the click there, so no request is sent for an empty input.
     */
    final Boolean validateCodeInput(Void v) {
        boolean codeEmpty = TextUtils.isEmpty(delegate.getInputCode());
        if (codeEmpty) {
            ToastUtils.show("请输入验证码!");
        }
        return !codeEmpty;
    }

    /**
     * Has a side effect: for type "5" it sets result 1 with the entered code and finishes, then
     * returns false so no check request is made.
     */
    private Boolean shouldContinueVerify(Void v) {
        //类型为5时直接返回验证码，不再请求校验
        boolean isUnfreezeAccount = TextUtils.equals("5", verifyType);
        if (isUnfreezeAccount) {
            Intent intent = new Intent();
            intent.putExtra("verifyCode", delegate.getInputCode());
            setResult(1, intent);
            finish();
        }
        return !isUnfreezeAccount;
    }

    /**
     * Reads the input again at click time, so the code checked is the one on screen when verify
     * was tapped.
     */
    private Observable<Result> requestVerify(Void v) {
        return ApiService.checkVerifyCode(delegate.getInputCode(), verifyType)
                .compose(bindToLifecycle())
                .compose(this::wrapRequest);
    }

    private static Boolean isResultPresent(Result result) {
        return result != null;
    }


    @Override
    public void onResume() {
        // The masked phone tip is rebuilt on every resume from the phone currently in UserSession.
        super.onResume();
        String tip = "您账户已绑定手机：" + AccountMasker.mask(UserSession.getInstance().getPhone());
        delegate.setBindTip(tip);

    }

}
