/*
 * Animates the wallet balance: each tick from an Rx source adds a fixed step to the activity's
 * shared displayedBalance field and pushes the formatted value to its delegate, until the target
 * is reached.
 */
package com.melvitro.hivebox.ui.activity;

import com.melvitro.hivebox.common.util.MoneyFormatter;

import rx.Subscriber;

/** Counts the shown wallet balance up by one step per tick until it reaches the target. */
class BalanceAnimationSubscriber extends Subscriber<Long> {
    private final WalletActivity activity;
    private final double step;
    private final double target;

    BalanceAnimationSubscriber(WalletActivity activity, double step, double target) {
        this.activity = activity;
        this.step = step;
        this.target = target;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Long tick) {
        // The min clamps the last tick onto the target, e.g. 90 plus a step of 25 toward 100 shows
        // 100, not 115.
        activity.displayedBalance = Math.min(target, activity.displayedBalance + step);
        activity.delegate.setBalance(MoneyFormatter.format(activity.displayedBalance));
        if (activity.displayedBalance >= target) {
            unsubscribe();
        }
    }
}
