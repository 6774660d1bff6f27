package com.melvitro.hivebox.ui.activity;

import com.melvitro.hivebox.core.bus.EventBus;

import rx.Subscriber;

/**
 * Shows the seconds left to pay as mm:ss and lets the pay choices work while time remains; at
 * zero marks the page timed out and posts "reserve_pay_timeout".
 */
class ReserveCountdownSubscriber extends Subscriber<Integer> {
    private final BoxReservePayActivity activity;

    ReserveCountdownSubscriber(BoxReservePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Integer left) {
        if (left > 0) {
            activity.isTimeOut = false;
            activity.showTimeLeft(String.format("%02d:%02d", left / 60, left % 60));
        } else {
            activity.isTimeOut = true;
            activity.showTimeLeft("00:00");
            unsubscribe();
            EventBus.getInstance().post("reserve_pay_timeout", left);
        }
    }
}
