/*
 * The setters come in three kinds. setText writes a view whose visibility is left as the layout
 * has it. setTime writes the shared time label and value as a pair. setRow writes a value and then
 * makes its parent row visible. All three time setters use the same label and value slot, so the
 * last one called wins.
 */
package com.melvitro.hivebox.ui.delegate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvitro.hivebox.R;

/**
 * One transaction's detail: name, amount and time, then label/value rows that stay hidden until
 * their value is set.
 */
public class RevenueDetailVD extends BaseActivityDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_revenue_detail;
    }

    public void setTradeName(String text) {
        setText(R.id.revenue_detail_trade_name_tv, text);
    }

    public void setSettleFee(String text) {
        setText(R.id.revenue_detail_settle_fee_tv, text);
    }

    public void setAccountTime(String time) {
        setTime("到账时间", time);
    }

    /** Source 9, the invite reward. */
    public void setRewardTime(String time) {
        setTime("奖励时间", time);
    }

    /** Source 18, the withdrawal. */
    public void setWithdrawTime(String time) {
        setTime("提现时间", time);
    }

    public void setTotalFee(String text) {
        setRow(R.id.revenue_detail_total_fee_tv, text);
    }

    public void setServiceFee(String text) {
        setRow(R.id.revenue_detail_service_fee_tv, text);
    }

    public void setPostTypeName(String text) {
        setRow(R.id.revenue_detail_post_type_tv, text);
    }

    public void setExpressId(String text) {
        setRow(R.id.revenue_detail_express_id_tv, text);
    }

    public void setRewardName(String text) {
        setRow(R.id.revenue_detail_reward_name_tv, text);
    }

    public void setEdAddress(String text) {
        setRow(R.id.revenue_detail_address_tv, text);
    }

    public void setReserveBox(String text) {
        setRow(R.id.revenue_detail_reserve_box_tv, text);
    }

    public void setTransBizId(String text) {
        setRow(R.id.revenue_detail_biz_id_tv, text);
    }

    private void setTime(String label, String time) {
        // Label and value are written together so the label always matches the kind of time shown.
        setText(R.id.revenue_detail_time_label_tv, label);
        setText(R.id.revenue_detail_time_tv, time);
    }

    /** Shows the value's row, its parent. */
    private void setRow(int id, String text) {
        setText(id, text);
        ((View) ButterKnife.findById(getRootView(), id).getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setRow, this does not touch any visibility.
     */
    private void setText(int id, String text) {
        ((TextView) ButterKnife.findById(getRootView(), id)).setText(text);
    }
}
