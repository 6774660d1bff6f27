/*
 * Takes the single Result of the identity submission and acts only in onNext; onCompleted and
 * onError do nothing, so a request that fails outright leaves the screen unchanged.
 */
package com.melvitro.hivebox.ui.fragment;

import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.Result;

import rx.Subscriber;

/** Reply to the identity submission: success posts "verify_submit", otherwise the message shows. */
class VerifySubmitSubscriber extends Subscriber<Result<Object>> {
    private final VerifyID1Fragment fragment;

    VerifySubmitSubscriber(VerifyID1Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Result<Object> result) {
        if ("0".equals(result.getCode())) {
            // String.valueOf turns a null message into the text "null" instead of passing null on.
            fragment.postEvent("verify_submit", String.valueOf(result.getMsg()));
        } else {
            ToastUtils.show(result.getMsg());
        }
    }
}
