package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.melvitro.hivebox.R;

import rx.Observable;

/**
 * The main screen: the tab fragments' container (R.id.content), the bottom tabs (R.id.tab) with
 * the scan button, and the newcomer reward pop-up.
 */
public class MainViewDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    public Observable<Void> scanClicks() {
        return clicks(R.id.main_scan);
    }

    /**
     * The pop-up's receive button.
     */
    public void setReceiveClickListener(View.OnClickListener listener) {
        getRootView().findViewById(R.id.newer_receive_btn).setOnClickListener(listener);
    }

    /**
     * The pop-up's close button.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        getRootView().findViewById(R.id.newer_close_tv).setOnClickListener(listener);
    }

    /**
     * Shows the pop-up, which is hidden until the first reward arrives.
     */
    public void showRewardPopup() {
        getRootView().findViewById(R.id.newer_reward_ll).setVisibility(View.VISIBLE);
    }

    public void startAnimation(Animation animation) {
        getRootView().findViewById(R.id.newer_reward_ll).startAnimation(animation);
    }

    /**
     * The reward rules shown in the pop-up.
     */
    public void setRulesText(String text) {
        ((TextView) getRootView().findViewById(R.id.newer_rules_tv)).setText(text);
    }
}
