/*
 * Drives the home screen: a banner ViewPager with a RadioGroup of indicator dots, a newer button
 * that can be hidden or removed, count texts for posting and receiving, and click streams for the
 * screen's entry points. Callers supply the banner adapter, rebuild the dots with clearIndicators
 * and addIndicator, and keep the dots in step with the pager through selectIndicator. initViews
 * fills the counts with zero placeholders, which later setPostValue and setReceiveText calls
 * overwrite.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.Logger;

import rx.Observable;

public class HomeViewDelegate extends BaseDelegate {
    @Bind(R.id.advert_vp) ViewPager bannerVP;
    @Bind(R.id.advert_rg) RadioGroup indicatorRG;
    @Bind(R.id.newer_wallet_ib) ImageButton newer_ib;

    @Override
    public void initViews() {
        super.initViews();
        refreshCounts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_home;
    }

    public ViewPager getBannerPager() {
        return bannerVP;
    }

    /**
     * index must be below indicatorRG's child count. Otherwise getChildAt returns null and this throws.
     */
    public void selectIndicator(int index) {
        indicatorRG.check(indicatorRG.getChildAt(index).getId());
    }

    public void setBannerAdapter(PagerAdapter adapter) {
        bannerVP.setAdapter(adapter);
    }

    /**
     * Each format string is filled with "0". The post text is two formatted strings joined with no
     * separator between them.
     */
    private void refreshCounts() {
        setPostValue(String.format(getContext().getString(R.string.count_delay), "0")
                + String.format(getContext().getString(R.string.count_unget), "0"));
        setReceiveText(String.format(getContext().getString(R.string.count_unreceiver), "0"));
    }

    /**
     * Does nothing while newer_ib is null, for example after unbind.
     */
    public void setNewerVisibility(int visibility) {
        if(newer_ib != null)
            newer_ib.setVisibility(visibility);
    }

    public void setNewerClickListener(View.OnClickListener listener) {
        newer_ib.setOnClickListener(listener);
    }

    /**
     * Detaches the button from its parent, but the field still refers to it. setNewerVisibility
     * afterwards changes a view that is no longer on screen, and a second call throws because
     * getParent() then returns null.
     */
    public void removeNewer() {
        ((ViewGroup)newer_ib.getParent()).removeView(newer_ib);
    }

    /**
     * Removes every dot; selectIndicator(index) fails until addIndicator has added at least index
     * + 1 buttons.
     */
    public void clearIndicators() {
        indicatorRG.removeAllViews();
    }

    public void addIndicator(RadioButton rb, RadioGroup.LayoutParams params) {
        indicatorRG.addView(rb, params);
    }

    public Observable<Void> expressSearchClicks() {
        return clicks(R.id.tv_express_search);
    }

    public Observable<Void> boxSearchClicks() {
        return clicks(R.id.tv_box_search);
    }

    public Observable<Void> rankListClicks() {
        return clicks(R.id.tv_ranklist);
    }

    public Observable<Void> postClicks() {
        return clicks(R.id.fhp_post_rl);
    }

    public Observable<Void> receiveClicks() {
        return clicks(R.id.fhp_receive_rl);
    }

    public Observable<Void> reserveClicks() {
        return clicks(R.id.fhp_reserve_rl);
    }

    public Observable<Void> msgCenterClicks() {
        return clicks(R.id.abh_msg_center);
    }

    /**
     * A null or empty count leaves the current text in place instead of clearing it.
     */
    public void setPostValue(String count) {
        if (!TextUtils.isEmpty(count)) {
            TextView tv = ButterKnife.findById(getRootView(), R.id.fhp_post_value_tv);
            tv.setText(count);
        }
    }

    public void setReceiveText(String text) {
        // Logs every value, including ones that are then skipped because they are empty.
        Logger.debug("setWillReceiveText():" + text);
        if (!TextUtils.isEmpty(text)) {
            TextView tv = ButterKnife.findById(getRootView(), R.id.fhp_receive_value_tv);
            tv.setText(text);
        }
    }

    /**
     * A size of 0 or below hides view_point and any positive size shows it, so 3 gives VISIBLE and
     * 0 gives GONE. A layout without view_point is ignored.
     */
    public void setPointVisibility(int size) {
        int visibility = (size <= 0) ? View.GONE : View.VISIBLE;
        View v = ButterKnife.findById(getRootView(), R.id.view_point);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }
}
