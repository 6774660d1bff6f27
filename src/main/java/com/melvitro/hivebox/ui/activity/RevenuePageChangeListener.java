package com.melvitro.hivebox.ui.activity;

import android.support.v4.view.ViewPager;

/** Keeps the revenue tabs in step with the pager and records its scroll state. */
class RevenuePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final WalletRevenueActivity activity;

    RevenuePageChangeListener(WalletRevenueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.delegate.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        activity.scrollState = state;
    }
}
