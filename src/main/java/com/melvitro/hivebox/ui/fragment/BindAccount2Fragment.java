/*
 * Form for entering the holder's name and account. It either edits an existing binding or creates
 * a new one. If newInstance received a BindInfo, submit sends UpdateAccountReq with that binding's
 * id and type, then opens WalletApplyCashActivity. Otherwise it sends BindAccountReq for the
 * current member with account type "1", then opens WalletActivity. Both paths finish the current
 * activity, and only after a non-null result with code "0".
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.UserSession;
import com.melvitro.hivebox.model.request.BindAccountReq;
import com.melvitro.hivebox.model.request.UpdateAccountReq;
import com.melvitro.hivebox.model.response.AccountBindResp;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.activity.WalletActivity;
import com.melvitro.hivebox.ui.activity.WalletApplyCashActivity;
import com.melvitro.hivebox.ui.delegate.BindAccount2VD;

public class BindAccount2Fragment extends BaseDelegateFragment<BindAccount2VD> {

    /**
     * Null means create mode; non-null switches submitAccount to the update request.
     */
    private AccountBindResp.BindInfo bindInfo;

    public static BindAccount2Fragment newInstance(AccountBindResp.BindInfo bindInfo) {
        BindAccount2Fragment fragment = new BindAccount2Fragment();

        Bundle arg = new Bundle();
        // Stored as Serializable so the object survives fragment re-creation; onCreate reads it
        // back under the same key.
        arg.putSerializable("bindInfo", bindInfo);
        fragment.setArguments(arg);

        return fragment;
    }


    @Override
    public Class<BindAccount2VD> getViewDelegateClass() {
        return BindAccount2VD.class;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The save button is wired through the view delegate in code, not by annotation.
        viewDelegate.setSaveClickListener(this::onSubmitClick);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        // Missing arguments or a missing key leave bindInfo null, which selects create mode.
        if (null != arg) {
            if (arg.containsKey("bindInfo")) {
                bindInfo = (AccountBindResp.BindInfo) arg.getSerializable("bindInfo");
            }
        }
    }


    private void onSubmitClick(View view) {
        submitAccount();
    }


    private void onBindSuccess(Result r) {
        ToastUtils.show("绑定成功！");
        startActivity(new Intent(getActivity(), WalletActivity.class));
        getActivity().finish();
    }

    static Boolean isCodeZero(Result r) {
        return TextUtils.equals("0", r.getCode());
    }

    static Boolean isResultPresent(Result r) {
        return r != null;
    }

    /**
     * Passes extra "modify" = 1 to WalletApplyCashActivity, then finishes this activity so Back
     * does not return to the form.
     */
    final void onModifySuccess(Result r) {
        ToastUtils.show("修改成功！");
        Intent intent = new Intent(getActivity(), WalletApplyCashActivity.class);
        intent.putExtra("modify", 1);
        startActivity(intent);
        getActivity().finish();
    }

    static Boolean isModifyCodeZero(Result r) {
        return TextUtils.equals("0", r.getCode());
    }

    static Boolean isModifyResultPresent(Result r) {
        return r != null;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Pre-fills the name from the session on every resume, which overwrites any typed name.
        viewDelegate.setName(UserSession.getInstance().getUserName());
    }


    private void submitAccount() {
        // Name is checked before account, so only the first missing field is reported.
        if (TextUtils.isEmpty(viewDelegate.getName())) {
            ToastUtils.show("请输入您的姓名");
        } else if (TextUtils.isEmpty(viewDelegate.getAccount())) {
            ToastUtils.show("请输入您要绑定的账号");
        } else if (null != bindInfo) { // 修改账号对象存在,表示进入的是修改

            UpdateAccountReq req = new UpdateAccountReq();
            // Ids and types are turned into strings with "" + value, e.g. bindId 12 becomes "12".
            req.setBindId("" + bindInfo.getBindId());
            req.setName(viewDelegate.getName());
            req.setAccount(viewDelegate.getAccount());
            req.setAccountType("" + bindInfo.getAccountType());

            // Null results are filtered out before isModifyCodeZero calls getCode().
            getSC().add(wrapRequest(ApiService.updateAccount(req))
                    .filter(BindAccount2Fragment::isModifyResultPresent)
                    .filter(BindAccount2Fragment::isModifyCodeZero)
                    .subscribe(this::onModifySuccess));
        } else {
            BindAccountReq req = new BindAccountReq();
            req.setMemberId(UserSession.getInstance().getMemberId());
            req.setName(viewDelegate.getName());
            req.setAccount(viewDelegate.getAccount());
            // New bindings are always sent with account type "1".
            req.setAccountType("1");

            getSC().add(wrapRequest(ApiService.bindAccount(req))
                    .filter(BindAccount2Fragment::isResultPresent)
                    .filter(BindAccount2Fragment::isCodeZero)
                    .subscribe(this::onBindSuccess));
        }
    }
}
