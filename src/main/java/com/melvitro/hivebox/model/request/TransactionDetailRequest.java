/*
 * Identifies one transaction to look up by the user id, the transaction id and the id of its
 * source.
 */
package com.melvitro.hivebox.model.request;

public class TransactionDetailRequest {

    private String userId;
    private String transId;
    private String transSourceId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransSourceId(String transSourceId) {
        this.transSourceId = transSourceId;
    }
}
