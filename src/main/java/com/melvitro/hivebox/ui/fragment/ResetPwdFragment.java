/*
 * Runs a password reset or password change screen chosen by the integer given to newInstance,
 * which onCreate reads back into type. Type 9 uses the logged-in user's phone, verify-code type
 * "3" and ApiService.modifyPassword; any other type uses the typed phone, type "2" and
 * ApiService.resetPassword. A click on either button first refreshes phone; the verify-code button
 * then checks the phone format and requests a code, and the reset button, like Done on the
 * repeat-password field, runs submit. Each request goes through wrapRequest, its subscription is
 * added to getSC(), and a success toasts and finishes the host activity.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.ResetPwdViewDelegate;

import rx.Observable;

public class ResetPwdFragment extends BaseDelegateFragment<ResetPwdViewDelegate> {

    /**
     * Starts empty until onClick or loadUserMobile stores a number; submit from the keyboard
     * reuses whatever value was stored last.
     */
    private String phone = "";
    /**
     * Set once in onCreate; 9 selects the change flow, and every other value selects the reset
     * flow.
     */
    private int type;

    public static ResetPwdFragment newInstance(int type) {
        Bundle args = new Bundle();
        // The key "arg0" must match the one onCreate reads, or type falls back to its default.
        args.putInt("arg0", type);

        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Class<ResetPwdViewDelegate> getViewDelegateClass() {
        return ResetPwdViewDelegate.class;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the keyboard's Done or IME_NULL action on the repeat-password field submit without
        // pressing the button.
        viewDelegate.setRePwdEditorActionListener(this::onEditorAction);
    }

    @OnClick({R.id.btn_reset, R.id.btn_vcode})
    public void onClick(View v) {
        // Refreshed on every click so both branches, and any later submit, check the current
        // number.
        phone = getPhone();
        switch (v.getId()) {
            case R.id.btn_reset:
                submit();
                break;
            case R.id.btn_vcode:
                if (!IdCardUtils.isMobile(phone)) {
                    ToastUtils.show(this.getResources().getString(R.string.notice_phone_format));
                } else {
                    // The clicked view is handed to VerifyCodeSubscriber, and the subscription is
                    // kept in getSC() with the fragment's other requests.
                    getSC().add(wrapRequest(requestVcode(getVcodeType()))
                            .subscribe(new VerifyCodeSubscriber(v)));
                }
                break;
        }
    }

    private Observable<Result<Object>> requestVcode(String codeType) {
        Observable<Result<Object>> observable;
        // Both branches make the same call; only the codeType passed in, "3" or "2", differs.
        if (TextUtils.equals("3", codeType)) {
            observable = ApiService.sendVerifyCode(phone, codeType);
        } else {
            observable = ApiService.sendVerifyCode(phone, codeType);
        }
        return observable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to 1 when the key is absent; if there is no Bundle at all, type stays 0.
            // Either way it is not 9, so the reset flow runs.
            this.type = bundle.getInt("arg0", 1);
        }
    }


    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Always returns true, so the editor action counts as handled whether or not submit ran.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            submit();
        }
        return true;
    }

    private void onResetSuccess(Result result) {
        ToastUtils.show("密码重置成功！");
        getActivity().finish();
    }

    final void onModifySuccess(Result result) {
        ToastUtils.show("密码修改成功！");
        getActivity().finish();
    }

    private void submit() {
        String pwd = viewDelegate.getPwd();
        String repwd = viewDelegate.getRePwd();
        String vcode = viewDelegate.getVcode();

        // Checks run in order and the first failure shows its toast and stops: phone format,
        // password rule, equality, then lengths 6 to 20. For example, "abc123" and "abc124" stop
        // at the equality check once the rule passes.
        if (!IdCardUtils.isMobile(phone)) {
            ToastUtils.show(getString(R.string.notice_phone_format));
        } else if (!IdCardUtils.isValidPassword(pwd)) {
            ToastUtils.show(getString(R.string.notice_pwd_regular));
        } else if (!TextUtils.equals(pwd, repwd)) {
            ToastUtils.show("两次密码输入不一致！");
        } else if (pwd.length() < 6 || repwd.length() < 6) {
            ToastUtils.show("密码不能少于6位数！");
        } else if (pwd.length() > 20 || repwd.length() > 20) {
            ToastUtils.show("密码不能大于20位数！");
        } else {
            // The change flow sends no phone number, only the password and code; the reset flow
            // also sends phone.
            if (9 == type) {
                Observable<Result<Object>> o = ApiService.modifyPassword(pwd, vcode);
                // Only results with code "0" that also pass the presence filter reach
                // onModifySuccess; anything else is dropped here with no toast.
                getSC().add(wrapRequest(o).filter(ResetPwdFragment::isCodeSuccess)
                        .filter(ResetPwdFragment::isResultPresent)
                        .subscribe(this::onModifySuccess));
            } else {
                Observable<Result<Object>> o = ApiService.resetPassword(phone, pwd, vcode);
                // Same filter chain as the change flow, ending in onResetSuccess instead.
                getSC().add(wrapRequest(o).filter(ResetPwdFragment::isCodeSuccessAlt)
                        .filter(ResetPwdFragment::isResultPresentAlt)
                        .subscribe(this::onResetSuccess));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so for type 9 the field is refilled from UserSession each time the
        // screen returns.
        loadUserMobile();
    }

    // Type 9 uses the mobile number of the logged-in user, shown masked and not editable.
    private void loadUserMobile() {
        Logger.debug("type:" + type);
        if (9 == type) {
            phone = UserSession.getInstance().getPhone();
            Logger.debug("userMobile:" + phone);
            // The field shows a masked number while phone keeps the full one that is sent with
            // requests.
            viewDelegate.setPhoneNumber(AccountMasker.mask(phone));
            viewDelegate.lockPhoneNumber(false);
        }
    }

    private String getPhone() {
        // Type 9 ignores the typed field and reads the number from UserSession.
        return 9 == type ? UserSession.getInstance().getPhone() : viewDelegate.getPhoneNumber();
    }

    private String getVcodeType() {
        // For example, type 9 gives "3", and types 1 and 0 give "2".
        return 9 == type ? "3" : "2";
    }

    /**
     * Method-reference filters for submit's two request chains; the Alt pair has the same bodies.
     */
    static Boolean isCodeSuccess(Result result) {
        return TextUtils.equals("0", result.getCode());
    }

    static Boolean isResultPresent(Result result) {
        return null != result;
    }

    static Boolean isCodeSuccessAlt(Result result) {
        return TextUtils.equals("0", result.getCode());
    }

    static Boolean isResultPresentAlt(Result result) {
        return null != result;
    }
}
