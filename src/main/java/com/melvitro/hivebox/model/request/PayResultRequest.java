/*
 * Holds a user id, an order id and a result string that tells how an order's payment ended.
 */
package com.melvitro.hivebox.model.request;

public class PayResultRequest {

    private String userId;
    private String orderId;
    private String result;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
