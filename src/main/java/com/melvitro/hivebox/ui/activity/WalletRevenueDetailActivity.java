/*
 * Shows one wallet transaction detail that arrives in the launching Intent. onCreate sets the
 * title and reads the source id, the group and the parcelable detail, using the same extra keys
 * that WalletRevenueActivity writes. When the detail is present, bindDetail pushes its fields to
 * the delegate. The sign of the amount depends on the group, and the time field used depends on
 * the source id. Each optional field is set only when it is non-empty.
 */
package com.melvitro.hivebox.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.common.util.MoneyFormatter;
import com.melvitro.hivebox.model.response.AccountTransactionDetailResp;
import com.melvitro.hivebox.ui.delegate.RevenueDetailVD;

/**
 * 描述: 收支明细详情页面
 */
public class WalletRevenueDetailActivity extends BaseActivity<RevenueDetailVD> {
    /**
     * Both stay null when their extras are missing; bindDetail reads them to choose the time field
     * and the amount's sign.
     */
    private String sourceId;
    private String group;

    @Override
    public Class<RevenueDetailVD> getDelegateClass() {
        return RevenueDetailVD.class;
    }

    @Override
    public boolean isNoTitle() {
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        delegate.setTitle("账单详情");

        readIntentExtras();

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            //消费类型
            if (intent.hasExtra("transSourceId")) {
                sourceId = intent.getStringExtra("transSourceId");
                Logger.debug("transSourceId:" + sourceId);
            }
            //账单组类型
            if (intent.hasExtra("transGroup")) {
                group = intent.getStringExtra("transGroup");
                Logger.debug("transGroup:" + group);
            }
            //账单详情
            if (intent.hasExtra("transDetail")) {
                // The detail is read last because bindDetail uses sourceId and group, which have
                // to be set first.
                AccountTransactionDetailResp detail = intent.getParcelableExtra("transDetail");
                if (null != detail) {
                    bindDetail(detail);
                }
            }
        }
    }

    private void bindDetail(AccountTransactionDetailResp resp) {
        //消费说明
        String tradeName = resp.getTradeName();
        //消费金额
        String amount = resp.getSettleFee();
        //到账时间
        String accountTime = resp.getOnAccoutTm();
        delegate.setTradeName(tradeName);
        //账单组类型为4、5时显示为负数
        boolean isPlus = false;
        // Groups "4" and "5" get a minus sign and every other group, a missing one included, gets
        // a plus, e.g. group "4" with amount "12.5" shows "-" followed by MoneyFormatter's text
        // for 12.5.
        if (TextUtils.equals("4", group)
                || TextUtils.equals("5", group)) {
            isPlus = true;
        }
        Logger.debug("isNegative:" + isPlus);
        // A null or empty amount is shown as 0.00 without being parsed.
        delegate.setSettleFee((isPlus ? "-" : "+")
                + (TextUtils.isEmpty(amount) ? "0.00" : MoneyFormatter.format(Double.parseDouble(amount))));
        // Source ids "9" and "18" put the time in their own fields; any other source, null
        // included, uses the general account-time field.
        if (TextUtils.equals("9", sourceId)) {
            delegate.setRewardTime(accountTime);
        } else if (TextUtils.equals("18", sourceId)) {
            delegate.setWithdrawTime(accountTime);
        } else {
            delegate.setAccountTime(accountTime);
        }
        // From here on every field is optional: each setter runs only for a non-empty value, so an
        // absent field keeps whatever the delegate shows by default.
        String totalFee = resp.getTotalFee();
        if (!TextUtils.isEmpty(totalFee)) {
            delegate.setTotalFee(MoneyFormatter.format(Double.parseDouble(totalFee)));
        }
        //服务费
        String serviceFee = resp.getServiceFee();
        if (!TextUtils.isEmpty(serviceFee)) {
            delegate.setServiceFee(MoneyFormatter.format(Double.parseDouble(serviceFee)));
        }
        String boxtypeName = resp.getPostTypeName();
        if (!TextUtils.isEmpty(boxtypeName)) {
            delegate.setPostTypeName(boxtypeName);
        }
        //运单号
        String shipNum = resp.getExpressId();
        if (!TextUtils.isEmpty(shipNum)) {
            delegate.setExpressId(shipNum);
        }
        String rewardName = resp.getRewardName();
        if (!TextUtils.isEmpty(rewardName)) {
            delegate.setRewardName(rewardName);
        }
        String address = resp.getEdAddress();
        if (!TextUtils.isEmpty(address)) {
            delegate.setEdAddress(address);
        }
        String reserveTime = resp.getReserveBox();
        if (!TextUtils.isEmpty(reserveTime)) {
            delegate.setReserveBox(reserveTime);
        }
        //订单编号
        String transBizId = resp.getTransBizId();
        if (!TextUtils.isEmpty(transBizId)) {
            delegate.setTransBizId(transBizId);
        }
    }
}
