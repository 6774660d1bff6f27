/*
 * Verification step of account binding. It sends a code to the phone saved in UserSession, checks
 * the code the user typed, and on a server code of "0" posts a "next" event on the EventBus. The
 * verify type is chosen from the int passed to newInstance.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.AccountMasker;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.BindAccount1VD;

public class BindAccount1Fragment extends BaseDelegateFragment<BindAccount1VD> {

    /**
     * Empty until onCreate sets it to "4" or "6"; both requests send it as their type.
     */
    private String verifyType = "";

    /**
     * The type travels in the arguments Bundle under "param1" so it survives fragment re-creation;
     * onCreate reads it back.
     */
    public static BindAccount1Fragment newInstance(int type) {
        BindAccount1Fragment fragment = new BindAccount1Fragment();
        Bundle arg = new Bundle();
        arg.putInt("param1", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public Class<BindAccount1VD> getViewDelegateClass() {
        return BindAccount1VD.class;
    }


    @OnClick({R.id.bind_account1_verify_btn, R.id.bind_account1_next_btn})
    public void onClick(final View v) {
        switch (v.getId()) {
            /**
             * 发送验证码
             */
            case R.id.bind_account1_verify_btn:
                // The subscription goes into getSC() so it is held with the fragment's other
                // requests; VerifyCodeSubscriber receives the clicked button.
                getSC().add(wrapRequest(ApiService.sendVerifyCode(UserSession.getInstance().getPhone(), verifyType))
                        .subscribe(new VerifyCodeSubscriber(v)));
                //发送请求
                break;

            /**
             * 点击下一步
             */
            case R.id.bind_account1_next_btn:
                // Stops before any request when the code field is empty.
                if (TextUtils.isEmpty(viewDelegate.getVerifyCode())) {
                    ToastUtils.show("请输入验证码!");
                    return;
                }
                // Filter order matters: isCodeZero calls getCode(), so null results must be
                // dropped first. Any code other than "0" ends the chain without a message here.
                getSC().add(wrapRequest(ApiService.checkVerifyCode(viewDelegate.getVerifyCode(), verifyType))
                        .filter(BindAccount1Fragment::isResultPresent)
                        .filter(BindAccount1Fragment::isCodeZero)
                        .subscribe(BindAccount1Fragment::postVerifyNext));
                break;
        }

    }

    private static void postVerifyNext(Result r) {
        EventBus.getInstance().post("wallet_bind_verify_next", "next");
    }

    static Boolean isResultPresent(Result result) {
        return result != null;
    }

    private static Boolean isCodeZero(Result result) {
        return TextUtils.equals("0", result.getCode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Example: newInstance(1) gives "4"; newInstance(2) or any other int gives "6". The method
        // expects arguments set by newInstance.
        verifyType = 1 == getArguments().getInt("param1") ? "4" : "6";
        Logger.debug("type:" + verifyType);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The phone is shown masked through AccountMasker and refreshed on each resume.
        viewDelegate.setPhoneText("您账户已绑定手机：" + AccountMasker.mask(UserSession.getInstance().getPhone()));
    }
}
