/*
 * Carries the same three strings as AliRechargeParam (token, platform and amount) in a recharge
 * request type of its own.
 */
package com.melvitro.hivebox.model.request;

public class WxRechargeParam {

    private String token;
    private String platform;
    private String amount;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
