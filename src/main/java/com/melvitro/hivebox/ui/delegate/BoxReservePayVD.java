/*
 * Fills the payment screen. initViews styles the bound RecyclerView and setAdapter supplies its
 * rows. The two text setters look up their TextViews in the root view on each call instead of
 * holding bound fields.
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

/**
 * 订单支付
 */
public class BoxReservePayVD extends BaseActivityDelegate {


    @Bind(R.id.abrp_pay_type_rv)
    RecyclerView listView;


    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void initViews() {
        super.initViews();
        listView.setItemAnimator(new DefaultItemAnimator());

        DividerDecoration decoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // No divider is drawn after the last row, and dividers use the divider_line color.
        decoration.setShowLastDivider(false);
        decoration.setDividerColor(getContext().getResources().getColor(R.color.divider_line));
        listView.addItemDecoration(decoration);
        listView.setHasFixedSize(true);
    }

    public void setTimeLeft(String timeLeft) {
        // The lookup runs on every call, so it needs the inflated root view; a missing id makes
        // findById return null and setText throw.
        TextView timeLeftTV = ButterKnife.findById(getRootView(), R.id.arbp_time_left_tv);
        timeLeftTV.setText(timeLeft);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setReserveMoney(String reserveMoney) {
        TextView moneyTV = ButterKnife.findById(getRootView(), R.id.abrp_reserve_money_tv);
        moneyTV.setText(reserveMoney);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_box_reserve_pay;
    }

}
