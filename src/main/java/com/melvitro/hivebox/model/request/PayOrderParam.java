/*
 * Holds the token, order id, platform and amount of money for paying an order; all four are
 * strings, set one by one.
 */
package com.melvitro.hivebox.model.request;

public class PayOrderParam {

    private String token;
    private String orderId;
    private String platform;
    private String money;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
