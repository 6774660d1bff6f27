/*
 * Builds the card's text line by line through addLine. The rent cycle, date range and booked boxes
 * appear when present, and the order amount always appears. Actual boxes and the box, paid and
 * refund amounts appear only when above zero.
 */
package com.melvitro.hivebox.ui.detail;

import android.content.Context;
import android.widget.TextView;

import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.ReserverBoxResp;

/**
 * Rent period, booked and actually rented boxes per size, and the order's amounts.
 */
public class DetailPriceItem extends DetailItem {

    public DetailPriceItem(Context context) {
        super(context);
    }

    @Override
    public void bind(ReserverBoxResp resp) {
        StringBuilder text = new StringBuilder();
        addLine(text, "租用周期", resp.rentCycleName);
        // Both ends are needed; if either is null, the range line is left out instead of showing
        // "null".
        if (resp.rentStartDateStr != null && resp.rentEndDateStr != null) {
            addLine(text, "租用时间", resp.rentStartDateStr + " 至 " + resp.rentEndDateStr);
        }
        addLine(text, "预订格口", boxes(resp.rentLargeBox, resp.rentMiddleBox, resp.rentSmallBox));
        // Example: real counts 0, 0, 0 sum to 0, so the line is skipped; 1, 0, 2 would show it.
        if (resp.realLargeBox + resp.realMiddleBox + resp.realSmallBox > 0) {
            addLine(text, "实际租用", boxes(resp.realLargeBox, resp.realMiddleBox, resp.realSmallBox));
        }
        addLine(text, "订单金额", money(resp.money));
        if (resp.boxMoney > 0) {
            addLine(text, "格口费用", money(resp.boxMoney));
        }
        if (resp.realReserveMoney > 0) {
            addLine(text, "实付金额", money(resp.realReserveMoney));
        }
        if (resp.refundMoney > 0) {
            addLine(text, "退款金额", money(resp.refundMoney));
        }
        ((TextView) view).setText(text);
    }

    private static String boxes(int large, int middle, int small) {
        return "大" + large + "个 中" + middle + "个 小" + small + "个";
    }

    private String money(double yuan) {
        return context.getString(R.string.item_money, MoneyFormatter.format(yuan));
    }
}
