/*
 * Forwards each newly selected guide page index to GuideActivity.onPageSelected, which owns the
 * page dots; scroll events are ignored.
 */
package com.melvitro.hivebox.ui.activity;

import android.support.v4.view.ViewPager;

/** Moves the guide's page dots with the pager. */
class GuidePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.onPageSelected(position);
    }
}
