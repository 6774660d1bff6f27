/*
 * Turns the order's status codes into names by array index and lists them with the locker and step
 * times. Any empty value, including an unmapped code, drops its line.
 */
package com.melvitro.hivebox.ui.detail;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.melvitro.hivebox.model.response.ReserverBoxResp;

/**
 * Locker, pay and reserve states of the order, and the times of its steps.
 */
public class DetailStatusItem extends DetailItem {
    // payStatus -1..3
    private static final String[] PAY_STATES = {"未配置口袋箱", "待支付", "已支付", "订单已关闭", "已完成"};
    // reserveStatus 1..3
    private static final String[] RESERVE_STATES = {"审核中", "通过", "未通过"};

    public DetailStatusItem(Context context) {
        super(context);
    }

    @Override
    public void bind(ReserverBoxResp resp) {
        StringBuilder text = new StringBuilder();
        addLine(text, "柜点", resp.edlocation);
        addLine(text, "柜号", resp.edcode);
        // Shifted by one because the table starts at -1: -1 maps to index 0 and 3 to index 4;
        // other codes give null and no line.
        addLine(text, "支付状态", nameOf(PAY_STATES, resp.payStatus + 1));
        // reserveStatus 1 maps to index 0, while 0 or 4 fall outside and drop the line.
        addLine(text, "预留状态", nameOf(RESERVE_STATES, resp.reserveStatus - 1));
        // failReason wins when non-empty; otherwise reserveFailReason is shown.
        addLine(text, "失败原因", TextUtils.isEmpty(resp.failReason) ? resp.reserveFailReason : resp.failReason);
        addLine(text, "下单时间", resp.orderTmStr);
        addLine(text, "支付时间", resp.payTmStr);
        addLine(text, "预留时间", resp.reseveTmStr);
        addLine(text, "取消时间", resp.cancelTmStr);
        addLine(text, "退款时间", resp.refundTmStr);
        ((TextView) view).setText(text);
    }
}
