/*
 * Signs a returning user in with mobile number and password. onCreate sets up the toolbar and the
 * keyboard action, then subscribes to three click streams from the view delegate. A login click or
 * the keyboard's done action both run attemptLogin, which checks the input, encrypts the password
 * and calls the login API. A non-null response leads to MainActivity, while the change-user and
 * forgot-password clicks go to LoginActivity or the reset screen.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.CryptoUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Login;
import com.melvitro.hivebox.ui.delegate.LoginWithMobileViewDelegate;

public class LoginWithMobileActivity extends BaseActivity<LoginWithMobileViewDelegate> {
    private void initToolbar() {
        delegate.initToolbar();
        delegate.setTitle("登录");
        delegate.setOnEditorActionListener(this::onEditorAction);
    }

    @Override
    public Class<LoginWithMobileViewDelegate> getDelegateClass() {
        return LoginWithMobileViewDelegate.class;
    }

    private void onLoginClick(Void aVoid) {
        attemptLogin();
    }

    private void onChangeUserClick(Void aVoid) {
        navigateToLogin();
    }

    private void onForgotPwdClick(Void aVoid) {
        openResetPwd();
    }

    /**
     * Both the bare Enter key (IME_NULL) and the Done action submit; returning true for every
     * action, including ignored ones, tells the editor the event was consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            attemptLogin();
        }
        return true;
    }

    private static Boolean hasLogin(Login login) {
        return login != null;
    }

    private void navigateToMain(Login login) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP clears any activities above an existing MainActivity in the task, and finish
        // removes this screen so back cannot return to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar();
        bindObservables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refilled on every resume from the session's stored phone, so the field shows the saved
        // number after coming back from another screen.
        delegate.setUserName(UserSession.getInstance().getPhone());
    }

    @Override
    protected void onStart() {
        super.onStart();
        postEvent("relogin", this);
    }

    public void bindObservables() {
        delegate.changeUserClicks().compose(bindToLifecycle()).subscribe(this::onChangeUserClick);
        delegate.forgotPwdClicks().compose(bindToLifecycle()).subscribe(this::onForgotPwdClick);
        delegate.loginClicks().compose(bindToLifecycle()).subscribe(this::onLoginClick);
    }

    public void navigateToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK drops every activity in the task, including this one, before
        // LoginActivity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void openResetPwd() {
        Intent i = new Intent(this, NormalActivity.class);
        i.putExtra("fragment_type", 1);
        startActivity(i);
    }

    public void attemptLogin() {
        String mobile = delegate.getUserName();
        String password = delegate.getPassword();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show("请输入用户名！");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码！");
        } else {
            // The password is replaced with its encrypted form before sending; empty fields never
            // reach this point because the checks above show a prompt and stop.
            password = CryptoUtils.encrypt(password);
            ApiService.login(mobile, password, "1")
                    .compose(bindToLifecycle())
                    .compose(this::wrapRequest)
                    .filter(LoginWithMobileActivity::hasLogin)
                    .subscribe(this::navigateToMain);
        }
    }
}
