/*
 * Changes an account binding chosen by its bind id, carrying the new name, account and account
 * type; unlike BindAccountReq it names the binding, not the member.
 */
package com.melvitro.hivebox.model.request;

public class UpdateAccountReq {

    private String bindId;
    private String name;
    private String account;
    private String accountType;

    public void setBindId(String bindId) {
        this.bindId = bindId;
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
