/*
 * Drives a wallet screen with a pull-to-refresh container, a clickable notice and a balance text.
 * The ActivityViewCallback methods describe a single menu entry with a fixed title to
 * BaseActivityDelegate. Selecting that entry posts its position on the event bus. The caller wires
 * refresh and notice listeners, toggles the spinner with setRefreshing and pushes the balance
 * through setBalance.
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
import com.melvitro.hivebox.core.bus.EventBus;

public class WalletViewDelegate2 extends BaseActivityDelegate implements BaseActivityDelegate.ActivityViewCallback {

    @Bind(R.id.aw_swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.tv_notice)
    TextView tv_notice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet2;
    }

    /**
     * These callbacks ignore the position: one menu item, always shown, with this title and no
     * icon.
     */
    @Override
    public int getIconRes(int position) {
        return 0;
    }

    @Override
    public int getMenuMode(int position) {
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }

    @Override
    public String getTitle(int tabPosition) {
        return "提现记录";
    }

    @Override
    public Drawable getIconDrawable(int position) {
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getTabCount() {
        return 1;
    }

    @Override
    public void onTabSelected(int position) {
        // Subscribers to the "wallet_cashrecords" key receive the position boxed as an Integer.
        EventBus.getInstance().post("wallet_cashrecords", Integer.valueOf(position));
    }

    @Override
    public void initViews() {
        super.initViews();
        // The refresh spinner cycles between the primary and primary-dark color resources.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener l) {
        swipeRefreshLayout.setOnRefreshListener(l);
    }

    public void setNoticeClickListener(View.OnClickListener l){
        // Only this setter checks for null; the refresh setters call swipeRefreshLayout directly
        // and throw if it has been cleared by unbind.
        if(null != tv_notice){
            tv_notice.setOnClickListener(l);
        }
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setBalance(String fee) {
        // The balance view is looked up on each call, so it must exist under the root view.
        TextView balanceTextView = ButterKnife.findById(getRootView(), R.id.wallet_balance_canuse_tv);
        // The fee is shown after the yen sign exactly as received, e.g. "12.50" becomes "¥12.50",
        // with no formatting or rounding.
        balanceTextView.setText("¥" + fee);
        balanceTextView.postInvalidate();
    }
}
