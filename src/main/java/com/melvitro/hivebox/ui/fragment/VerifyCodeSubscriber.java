package com.melvitro.hivebox.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.model.response.Result;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Reply to a request for an SMS code: on success the send button stays disabled for 60 seconds
 * and shows the seconds left; otherwise the server's message is shown.
 */
public class VerifyCodeSubscriber extends Subscriber<Result> {
    private final TextView button;

    public VerifyCodeSubscriber(View button) {
        this.button = (TextView) button;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Result result) {
        if (!"0".equals(result.getCode())) {
            ToastUtils.show(result.getMsg());
            return;
        }
        CharSequence text = button.getText();
        button.setEnabled(false);
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60)
                .subscribe(t -> button.setText(button.getContext().getString(R.string.verify_code_wait, 60 - t)),
                        e -> {
                        }, () -> {
                            button.setText(text);
                            button.setEnabled(true);
                        });
    }
}
