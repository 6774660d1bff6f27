/*
 * Holds the user id, order id, client type and money for a payment; the money amount is a string,
 * not a number.
 */
package com.melvitro.hivebox.model.request;

public class ReservePayRequest {

    private String userId;
    private String orderId;
    private String clientType;
    private String money;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
