/*
 * Asks for the withdrawal records of one account, filtered by a type string.
 */
package com.melvitro.hivebox.model.request;

public class WithdrawListRequest {

    private String accountId;
    private String type;

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setType(String type) {
        this.type = type;
    }
}
