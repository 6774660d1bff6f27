package com.melvitro.hivebox.model;

import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.model.response.ReceiveGoingDetailList;
import com.melvitro.hivebox.model.response.ReceiveGoingList;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Counts down the remaining time (seconds) of every loaded parcel in progress once a second, on
 * the main thread, then posts "timer_tick" with the tick number so the rows redraw.
 */
public class ReceiveGoingManager {
    private final List<ReceiveGoingList.Result> groups;
    private Subscription ticks;

    public ReceiveGoingManager() {
        this(null);
    }

    public ReceiveGoingManager(List<ReceiveGoingList.Result> groups) {
        this.groups = groups;
    }

    public void start() {
        ticks = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(this::tick);
    }

    public void stop() {
        if (ticks != null) {
            ticks.unsubscribe();
        }
    }

    private void tick(long n) {
        for (ReceiveGoingList.Result group : groups) {
            if (group.getDetailList() != null) {
                for (ReceiveGoingDetailList.Result detail : group.getDetailList()) {
                    detail.setRemainTime(detail.getRemainTime() - 1);
                }
            }
        }
        EventBus.getInstance().post("timer_tick", String.valueOf(n));
    }
}
