package com.melvitro.hivebox.ui.activity;

import android.support.v4.view.ViewPager;

import com.melvitro.hivebox.core.bus.EventBus;

/** Tells the tab fragments which page is now shown ("tag_refresh_list"), so that one reloads. */
class TabRefreshPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
        EventBus.getInstance().post("tag_refresh_list", position);
    }
}
