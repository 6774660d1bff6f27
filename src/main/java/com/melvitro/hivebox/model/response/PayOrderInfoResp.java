/*
 * Carries the payment parameters for an order as one string, stored and returned unchanged.
 */
package com.melvitro.hivebox.model.response;

/**
 * 订单支付参数
 */

public class PayOrderInfoResp {
    private String payParamStr;

    public String getPayParamStr() {
        return payParamStr;
    }

    public void setPayParamStr(String payParamStr) {
        this.payParamStr = payParamStr;
    }
}
