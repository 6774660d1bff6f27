/*
 * Handles the server's reply to a permission application: code "0" shows a submitted toast and
 * finishes the activity, while any other code shows the server's message and leaves the page open.
 */
package com.melvitro.hivebox.ui.activity;

import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.Result;

import rx.functions.Action1;

/** Reply to the permission application: success closes the page, otherwise the message shows. */
class SubmitResultAction implements Action1<Result> {
    private final PermissionOpeningActivity activity;

    SubmitResultAction(PermissionOpeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Result result) {
        // Comparing from the literal keeps a null code on the failure branch.
        if ("0".equals(result.getCode())) {
            ToastUtils.show("申请已提交！");
            activity.finish();
        } else {
            ToastUtils.show(result.getMsg());
        }
    }
}
