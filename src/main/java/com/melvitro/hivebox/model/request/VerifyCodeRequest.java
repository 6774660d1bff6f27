/*
 * Sends a verification code for an order on behalf of a user; all three values are strings set
 * separately.
 */
package com.melvitro.hivebox.model.request;

public class VerifyCodeRequest {

    private String userId;
    private String orderId;
    private String verifyCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
