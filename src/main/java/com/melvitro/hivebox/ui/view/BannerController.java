package com.melvitro.hivebox.ui.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Turns a banner ViewPager to the next page every few seconds (wrapping to the first) and reports
 * page changes.
 */
public class BannerController {

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private ViewPager viewPager;
    private Subscription subscription;

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    /** Starts (or restarts) the auto-scroll; the caller unsubscribes it with its screen. */
    public Subscription start() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = Observable.timer(4, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).repeat()
                .subscribe(tick -> {
                    PagerAdapter adapter = viewPager.getAdapter();
                    if (adapter != null && adapter.getCount() > 0) {
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                    }
                });
        return subscription;
    }
}
