/*
 * Wraps a single order id, as a string, for a request that needs nothing else.
 */
package com.melvitro.hivebox.model.request;

public class OrderIdRequest {

    private String orderId;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
