/*
 * Shows two record tabs over one list in activity_wallet_revenue. Checking a tab clears the list
 * adapter and posts that tab's event on the EventBus. setAdapter lets the caller put the matching
 * records into the list.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.ui.adapter.RecordListAdapter;

public class WalletRevenueVD extends BaseActivityDelegate {
    @Bind(R.id.switch_tab_two_rg)
    RadioGroup radioGroup;

    @Override
    public void initViews() {
        super.initViews();
        RadioButton left = ButterKnife.findById(getRootView(), R.id.left_item_rb);
        RadioButton right = ButterKnife.findById(getRootView(), R.id.right_item_rb);
        left.setText("收入记录");
        right.setText("提现记录");
        radioGroup.setOnCheckedChangeListener(this::onTabChecked);
        // Checked after the listener is attached, so onTabChecked runs at start-up and posts the
        // left tab's event once without a user tap. Reversing these two lines would skip that
        // first post.
        left.setChecked(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet_revenue;
    }

    public void setAdapter(RecordListAdapter adapter) {
        ((ListView) ButterKnife.findById(getRootView(), R.id.wallet_revenue_record_lv)).setAdapter(adapter);
    }

    final void onTabChecked(RadioGroup group, int checkedId) {
        // A null adapter empties the list, so rows from the other tab are not shown before a new
        // adapter arrives. Ids other than the two tabs post nothing.
        setAdapter(null);
        switch (checkedId) {
            case R.id.left_item_rb:
                EventBus.getInstance().post("account_history_left", "left");
                break;
            case R.id.right_item_rb:
                EventBus.getInstance().post("account_history_right", "right");
                break;
        }
    }

    @Override
    public View getHeaderView() {
        return null;
    }
}
