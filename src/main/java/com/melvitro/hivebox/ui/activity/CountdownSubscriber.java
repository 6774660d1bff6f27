package com.melvitro.hivebox.ui.activity;

import rx.Subscriber;

/** Counts the ranking's time left down by a second per tick and stops at zero. */
class CountdownSubscriber extends Subscriber<Long> {
    private final RankingListActivity activity;

    CountdownSubscriber(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Long tick) {
        activity.millisLeft = Math.max(0, activity.millisLeft - 1000);
        activity.showCountdown(activity.millisLeft);
        if (activity.millisLeft == 0) {
            unsubscribe();
        }
    }
}
