/*
 * Holds the member id, name, account and account type of an account binding as four strings; each
 * is set separately and no getter reads them back.
 */
package com.melvitro.hivebox.model.request;

public class BindAccountReq {

    private String memberId;
    private String name;
    private String account;
    private String accountType;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
