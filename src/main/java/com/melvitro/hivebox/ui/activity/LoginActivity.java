/*
 * Validates a mobile number and password taken from LoginViewDelegate, encrypts the password with
 * CryptoUtils and calls the login API, opening MainActivity when the response is non-null.
 * bindViewModel subscribes to the delegate's login, forgot-password, register and protocol clicks.
 * A password-change stream also starts a login whenever it emits code 0 or 6. Registration runs as
 * an activity for result, and this screen closes when it returns success.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.Login;
import com.melvitro.hivebox.ui.delegate.LoginViewDelegate;

public class LoginActivity extends BaseActivity<LoginViewDelegate> {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used by openRegister; result code 1 from that screen closes
        // login too.
        if (1000 == requestCode && 1 == resultCode) {
            //注册成功
            finish();
        }
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    public Class<LoginViewDelegate> getDelegateClass() {
        return LoginViewDelegate.class;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted on every start, so it fires again each time this screen returns to the
        // foreground.
        postEvent("relogin", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    final void onForgotPwdClick(Void aVoid) {
        openResetPwd();
    }

    private void openResetPwd() {
        Intent i = new Intent(HBApplication.getInstance(), NormalActivity.class);
        // fragment_type 1 is what this screen sends for the reset-password flow.
        i.putExtra("fragment_type", 1);
        startActivity(i);
    }

    private void onLoginResult(Login login) {
        Logger.debug("login is null:" + String.valueOf(login == null));
        // A null response causes no navigation, so the user stays here and can retry; CLEAR_TOP
        // together with finish leaves MainActivity on top.
        if (login != null) {
            Intent i = new Intent(HBApplication.getInstance(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void onLoginClick(Void nothing) {
        doLogin();
    }

    private void onLoginCode(Integer code) {
        doLogin();
    }

    private static Boolean isSuccessCode(Integer code) {
        // Only codes 0 and 6 pass the filter; any other code is dropped and no login starts.
        return code == 0 || code == 6;
    }

    private void onRegisterClick(Void v) {
        openRegister();
    }

    private void onProtocolClick(Void aVoid) {
        openProtocol();
    }

    private void openProtocol() {
        Intent intent = new Intent(this, NormalActivity.class);
        intent.putExtra("fragment_type", 8);
        intent.putExtra("url", "http://edms.example/apph5/protocol.html");
        startActivity(intent);
    }

    /**
     * Checks run in order: mobile format, then a non-blank password, then the agreement checkbox,
     * and the first failure shows its toast and stops. A password of only spaces fails the trim
     * check. The password is encrypted before sending, and the third argument is always "1".
     */
    private void doLogin() {
        String username = delegate.getUsername();
        String password = delegate.getPassword();
        if (!IdCardUtils.isMobile(username)) {
            ToastUtils.show("请输入正确的手机号码！");
        } else if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password.trim())) {
            ToastUtils.show("请输入密码！");
        } else if (!delegate.isRememberChecked()) {
            ToastUtils.show("请同意《星云快递柜快递员使用协议》");
        } else {
            String encrypted = CryptoUtils.encrypt(password);
            getSC().add(wrapRequest(ApiService.login(username, encrypted, "1")).subscribe(this::onLoginResult));
        }
    }

    private void openRegister() {
        Intent i = new Intent(HBApplication.getInstance(), RegisterActivity.class);
        startActivityForResult(i, 1000);
    }

    private void bindViewModel() {
        // Every delegate stream is bound to the activity lifecycle, so these subscriptions end
        // together with the activity.
        delegate.passwordChanges().compose(bindToLifecycle()).filter(LoginActivity::isSuccessCode)
                .subscribe(this::onLoginCode);
        delegate.forgotPwdClicks().compose(bindToLifecycle()).subscribe(this::onForgotPwdClick);
        delegate.registClicks().compose(bindToLifecycle()).subscribe(this::onRegisterClick);
        delegate.loginClicks().compose(bindToLifecycle()).subscribe(this::onLoginClick);
        delegate.protocolClicks().compose(bindToLifecycle()).subscribe(this::onProtocolClick);
    }
}
