/*
 * Drives the mobile registration screen: one click handler sends a verification code, submits the
 * registration, opens the agreement page or closes the screen. Registration checks the phone
 * format, password rules and agreement box in that order before calling the API. On a success code
 * of "0" it stores the phone and password, clears the token, and posts "register_mobile_regist" on
 * the event bus.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.data.UserStore;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.activity.NormalActivity;
import com.melvitro.hivebox.ui.delegate.MobileRegistViewDelegate;

import rx.Subscriber;

/**
 * Description:手机注册
 */
public class MobileRegistFragment extends BaseDelegateFragment<MobileRegistViewDelegate> {

    @Override
    public Class<MobileRegistViewDelegate> getViewDelegateClass() {
        return MobileRegistViewDelegate.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 监听输入框变化
        viewDelegate.bindInputWatchers(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each call replaces the previous one, so the enabled state set last, from the
                // verification code, is the one that stays.
                viewDelegate.setRegistEnabled(viewDelegate.getPhoneNumber() != null);
                viewDelegate.setRegistEnabled(viewDelegate.getPassword() != null);
                viewDelegate.setRegistEnabled(viewDelegate.getVcode() != null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.btn_regist, R.id.btn_vcode, R.id.text_douchement,R.id.mobile_regist_login})
    public void onClick(View view) {
        // The ids match the four views bound by the generated ViewBinder, so each debounced tap
        // lands in one branch here.
        switch (view.getId()) {
            case R.id.btn_regist:
                submitRegister();
                break;
            case R.id.btn_vcode:
                sendVerifyCode();
                break;
            case R.id.text_douchement:
                openProtocol();
                break;
            case R.id.mobile_regist_login:
                getActivity().finish();
                break;
        }
    }

    public void submitRegister() {
        final String phone = viewDelegate.getPhoneNumber();
        final String pass = viewDelegate.getPassword();
        String code = viewDelegate.getVcode();
        // Only the first failing check shows its toast; for example, a valid phone with a bad
        // password shows the password rule and never checks the agreement box.
        if (!IdCardUtils.isMobile(phone)) {
            ToastUtils.show(getString(R.string.notice_phone_format));
        } else if (!IdCardUtils.isValidPassword(pass)) {
            ToastUtils.show(getString(R.string.notice_pwd_regular));
        } else if (!viewDelegate.isAgreementChecked()) {
            ToastUtils.show(getString(R.string.notice_douchement));
        } else {
            // Null results are dropped, and a non-success result shows the server's message; only
            // results whose code is "0" reach onRegisterSuccess.
            getSC().add(wrapRequest(ApiService.register(phone, code, pass))
                    .filter(MobileRegistFragment::isNotNull)
                    .doOnNext(r -> { if (!isSuccess(r)) ToastUtils.show(r.getMsg()); })
                    .filter(MobileRegistFragment::isSuccess)
                    .subscribe(n -> onRegisterSuccess(phone, pass, n)));
        }
    }

    public void sendVerifyCode() {
        String phone = viewDelegate.getPhoneNumber();
        if (!IdCardUtils.isMobile(phone)) {
            ToastUtils.show(getString(R.string.notice_phone_format));
        } else {
            // The verification code countdown starts only when a result arrives through onNext.
            getSC().add(wrapRequest(ApiService.sendVerifyCode(phone, "1")).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(Object result) {
                    viewDelegate.countDown();
                }
            }));
        }
    }

    private void onRegisterSuccess(String phone, String pass, Result n) {
        UserSession.getInstance().setEdmUserMobile(phone);
        UserStore.setPassword(pass);
        // The token is set to an empty string, so the new account has no session token until it
        // logs in.
        UserSession.getInstance().setToken("");
        ToastUtils.show("注册成功！");
        // Other screens can listen for this bus event to react once registration has succeeded.
        postEvent("register_mobile_regist", "register_mobile_regist");
    }

    private static Boolean isSuccess(Result o) {
        return TextUtils.equals("0", o.getCode());
    }

    private static Boolean isNotNull(Result o) {
        return o != null;
    }

    private void openProtocol() {
        Intent intent = new Intent(getActivity(), NormalActivity.class);
        // NormalActivity gets fragment type 8 together with the agreement page's address under
        // "url".
        intent.putExtra("fragment_type", 8);
        String url = "http://app.example/apph5/protocol.html";
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
