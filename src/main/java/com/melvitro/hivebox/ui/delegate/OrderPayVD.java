/*
 * Screen delegate for paying an order: it names its layout, styles the pay-type list with vertical
 * dividers, and lets the caller supply the adapter, reserve balance and remaining time. initViews
 * must run before setAdapter, because the list is styled there and the bound view must already be
 * in place.
 */
package com.melvitro.hivebox.ui.delegate;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.ui.adapter.recyclerview.DividerDecoration;

public class OrderPayVD extends BaseActivityDelegate {

    @Bind(R.id.abrp_pay_type_rv)
    RecyclerView listView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }


    @Override
    public void initViews() {
        super.initViews();
        listView.setItemAnimator(new DefaultItemAnimator());
        DividerDecoration dividerItemDecoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // No divider is drawn after the final row, so the list ends without a trailing line.
        dividerItemDecoration.setShowLastDivider(false);
        dividerItemDecoration.setDividerColor(getContext().getResources().getColor(R.color.divider_line));
        listView.addItemDecoration(dividerItemDecoration);
        // Declares that adapter content changes do not alter the list's own size, so the list need
        // not relayout itself for them.
        listView.setHasFixedSize(true);
    }

    public void setAdapter(RecyclerView.Adapter adapter){
        listView.setAdapter(adapter);
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    /**
     * 设置预留金余额
     */
    public void setReserveMoney(String reserve_money) {
        ((TextView) ButterKnife.findById(getRootView(), R.id.abrp_reserve_money_tv)).setText(reserve_money);
    }

    public void setTimeLeft(String timeLeft) {
        ((TextView)ButterKnife.findById(getRootView(), R.id.arbp_time_left_tv)).setText(timeLeft);
    }
}
