package com.melvitro.hivebox.model.response;

/** The WeChat pay parameters of a wallet recharge, with the recharge order's id. */
public class RechargeWxPayResp extends WxPayOrderInfoResp {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
