/*
 * Wraps the guide screen's ViewPager with the activity_guide layout. Callers either give it an
 * adapter through setPagerAdapter or take the pager itself through getViewPager for direct
 * control.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.melvitro.hivebox.R;

public class GuideViewDelegate extends BaseDelegate {
    @Bind(R.id.guide_viewpager) ViewPager guideVP;

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        guideVP.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return guideVP;
    }
}
