/*
 * Reports a payment's outcome: the token, order id and pay status as strings, and the pay channel
 * as an int, unlike the other fields.
 */
package com.melvitro.hivebox.model.request;

public class PayResultParam {

    private String token;
    private String orderId;
    private String payStatus;
    private int payChannel;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
