package com.melvitro.hivebox.model.response;

/** The Alipay order string of a wallet recharge, with the recharge order's id. */
public class RechargeAliPayResp extends PayOrderInfoResp {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
