/*
 * Wallet screen delegate that shows the usable balance, drives the pull-to-refresh spinner and
 * exposes recharge, withdraw and revenue-detail clicks as observables. It also acts as its own
 * activity view callback, describing one tab with a fixed title shown always as an action, and
 * records the selected tab position in SettingsStore.
 */
package com.melvitro.hivebox.ui.delegate;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.data.settings.SettingsStore;

import rx.Observable;

public class WalletVD extends BaseActivityDelegate implements BaseActivityDelegate.ActivityViewCallback {

    @Bind(R.id.aw_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_notice)
    TextView tv_notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initViews() {
        super.initViews();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setNoticeClickListener(View.OnClickListener listener) {
        // tv_notice is null before binding and after unbind, so a call outside that window is
        // ignored instead of failing.
        if (tv_notice != null) {
            tv_notice.setOnClickListener(listener);
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    public void setBalance(String balance) {
        TextView tv = ButterKnife.findById(getRootView(), R.id.wallet_balance_canuse_tv);
        tv.setText(balance);
        // Requests a redraw of the balance view through the message queue once the new text is
        // set.
        tv.postInvalidate();
    }
    @Override
    public String getTitle(int position) {
        return "充值提现";
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return null;
    }

    @Override
    public int getIconRes(int position) {
        return 0;
    }

    @Override
    public int getMenuMode(int position) {
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public int getTabCount() {
        // Only one tab is reported, and the title, icon and menu mode above ignore the position
        // they receive.
        return 1;
    }

    @Override
    public void onTabSelected(int position) {
        // The position is saved under the key "wallet_cashrecords" for later reads from the
        // settings store.
        SettingsStore.getInstance().put("wallet_cashrecords", position);
    }

    public Observable<Void> getRechargeClicks() {
        return clicks(R.id.aw_recharge_tv);
    }

    public Observable<Void> getWithdrawClicks() {
        return clicks(R.id.aw_withdraw_tv);
    }

    public Observable<Void> getRevenueDetailClicks() {
        return clicks(R.id.aw_revenue_detail_tv);
    }
}
