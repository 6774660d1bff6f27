/*
 * Shows a three-tab page made of a radio group of tabs, a cursor image at least a third of the
 * screen wide, and a ViewPager. The caller supplies the pager adapter, the listeners and the
 * cursor animation. Tab positions map to radio-button ids through selectTab and tabIndexOf, which
 * are inverses for 0 to 2. A checked id can therefore be turned into a page index and passed to
 * setCurrentPage.
 */
package com.melvitro.hivebox.ui.delegate;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * 收益分类Delegate
 */
public class WalletRevenueVD2 extends BaseActivityDelegate {

    @Bind(R.id.tab_rg)
    RadioGroup tabRG;
    @Bind(R.id.tab_cursor_iv)
    ImageView tabCursorIV;
    @Bind(R.id.content_vp)
    ViewPager contentVP;

    @Override
    public void initViews() {
        super.initViews();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Integer division drops the remainder: on a 1080-pixel-wide screen the cursor gets a
        // minimum of 360 pixels, and on 1081 it still gets 360.
        int width = dm.widthPixels / 3;
        tabCursorIV.setMinimumWidth(width);

        // RadioGroup.check notifies only a checked-change listener that is already set, so one
        // added later through setTabCheckedListener does not see this first selection.
        selectTab(0);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        contentVP.addOnPageChangeListener(listener);
    }

    public void setPagerAdapter(PagerAdapter adapter) {
        contentVP.setAdapter(adapter);
    }

    public void startCursorAnimation(Animation anim) {
        tabCursorIV.startAnimation(anim);
    }

    public void setTabCheckedListener(RadioGroup.OnCheckedChangeListener l) {
        tabRG.setOnCheckedChangeListener(l);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_revenue2;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public void selectTab(int index) {
        // Only 0 and 1 have their own buttons; any other index, including negative values or
        // anything above 2, checks the third tab.
        int checkId = 0 == index ? R.id.tab_item0_rb : 1 == index ? R.id.tab_item1_rb : R.id.tab_item2_rb;
        tabRG.check(checkId);
    }

    public int tabIndexOf(int checkedId) {
        // Any unknown id, including -1 for a cleared group, falls through to index 2.
        return R.id.tab_item0_rb == checkedId ? 0 : R.id.tab_item1_rb == checkedId ? 1 : 2;
    }

    public void setCurrentPage(int index) {
        // The true argument makes the pager scroll smoothly instead of jumping.
        contentVP.setCurrentItem(index, true);
    }

    public void setNoMoreVisibility(int visibility) {
        // This view is looked up on each call instead of being bound, so a root view without this
        // id makes the next line throw on null.
        View view = ButterKnife.findById(getRootView(), R.id.no_more_view);
        view.setVisibility(visibility);
    }

    public View getTimeChooseView() {
        return ButterKnife.findById(getRootView(), R.id.time_choose_vs);
    }
}
