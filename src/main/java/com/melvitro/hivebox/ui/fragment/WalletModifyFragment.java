/*
 * Changes the real name and ID number bound to a wallet account. newInstance stores a BindInfo in
 * the arguments, onCreate reads it back, and each resume shows its real name. Submitting checks
 * the old ID, the new name and the new ID, then sends a WalletModifyRequest. A non-null reply with
 * code "0" posts "wallet_modify_next" on the EventBus. Any other reply is dropped without a
 * message.
 */
package com.melvitro.hivebox.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.IdCardUtils;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.request.WalletModifyRequest;
import com.melvitro.hivebox.model.response.AccountBindResp;
import com.melvitro.hivebox.model.response.Result;
import com.melvitro.hivebox.ui.delegate.WalletModifyViewDelegate;

public class WalletModifyFragment extends BaseDelegateFragment<WalletModifyViewDelegate> {
    /**
     * Null when the fragment was created without newInstance or with a null info; the request then
     * carries an empty bind ID.
     */
    private AccountBindResp.BindInfo bindInfo;

    @Override
    public Class<WalletModifyViewDelegate> getViewDelegateClass() {
        return WalletModifyViewDelegate.class;
    }

    public static WalletModifyFragment newInstance(AccountBindResp.BindInfo info) {
        WalletModifyFragment inst = new WalletModifyFragment();
        Bundle arg = new Bundle();
        // Stored as Serializable, so onCreate can cast it back to BindInfo.
        arg.putSerializable("bindInfo", info);
        inst.setArguments(arg);
        return inst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("bindInfo")) {
                bindInfo = (AccountBindResp.BindInfo) bundle.getSerializable("bindInfo");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bindInfo != null) {
            viewDelegate.setRealName(bindInfo.getRealName());
        }
    }

    @OnClick(R.id.wallet_modify_netx_btn)
    public void onClick(View view) {
        submitModify();
    }

    /**
     * The array holds the new name at index 0 and the new ID at index 1, both read from the view
     * when the reply arrives.
     */
    private void onModifySuccess(Result result) {
        EventBus.getInstance().post("wallet_modify_next",
                new String[] { viewDelegate.getNewName(), viewDelegate.getNewIdNumber() });
    }

    private static Boolean isSuccessCode(Result result) {
        // TextUtils.equals treats a null code as no match, so it yields false rather than
        // throwing.
        return TextUtils.equals("0", result.getCode());
    }

    private static Boolean hasResult(Result result) {
        return result != null;
    }

    private void submitModify() {
        // Checks run old ID, new name, new ID; the first failure shows a toast and stops. The name
        // is not trimmed, so spaces alone pass.
        String idCard = viewDelegate.getOldIdNumber();
        if (IdCardUtils.isValid(idCard) == false) {
            ToastUtils.show("原身份证号码输入有误！");
            return;
        }
        String newName = viewDelegate.getNewName();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show("请输入修改后的姓名！");
            return;
        }
        String newCard = viewDelegate.getNewIdNumber();
        if (IdCardUtils.isValid(newCard) == false) {
            ToastUtils.show("新的身份证号码输入有误！");
            return;
        }
        WalletModifyRequest modifyRequest = new WalletModifyRequest();
        // A bind ID of 42, for example, is sent as "42".
        modifyRequest.setBindId(bindInfo != null ? "" + bindInfo.getBindId() : "");
        modifyRequest.setOldIdNumber(viewDelegate.getOldIdNumber());
        modifyRequest.setNewIdNumber(viewDelegate.getNewIdNumber());
        modifyRequest.setRealName(viewDelegate.getNewName());
        // The null filter runs first so isSuccessCode never receives null; replies with a code
        // other than "0" end here silently.
        getSC().add(
                ApiService.modifyBindInfo(modifyRequest).compose(bindToLifecycle()).filter(result -> hasResult(result))
                        .filter(result -> isSuccessCode(result)).subscribe(result -> onModifySuccess(result)));
    }
}
