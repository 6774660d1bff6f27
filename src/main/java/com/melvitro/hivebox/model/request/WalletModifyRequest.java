/*
 * Changes the identity on a binding: the bind id picks the binding, the old id number goes beside
 * the new one, and the real name goes with them.
 */
package com.melvitro.hivebox.model.request;

public class WalletModifyRequest {

    private String bindId;
    private String oldIdNumber;
    private String newIdNumber;
    private String realName;

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

    public void setOldIdNumber(String oldIdNumber) {
        this.oldIdNumber = oldIdNumber;
    }

    public void setNewIdNumber(String newIdNumber) {
        this.newIdNumber = newIdNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
