package com.melvitro.hivebox.ui.delegate;

import com.melvitro.hivebox.R;

/**
 * A tab strip over a pager (R.id.tabLayout, R.id.viewPager); the activity fills both.
 */
public class TabsDelegate extends BaseActivityDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tabs;
    }
}
