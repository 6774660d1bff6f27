/*
 * Mirrors WxPayOrderInfoResp field for field, with appId, partnerId, nonceStr and timeStamp
 * capitalised differently, so callers copy each getter into the matching setter.
 */
package com.melvitro.hivebox.support.pay.wxpay;

/** A WeChat pay order as the server signed it. */
public class WxPayRequest {
    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Same packageValue name as in WxPayOrderInfoResp, for the same reason: package is a Java
     * keyword.
     */
    private String packageValue;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
