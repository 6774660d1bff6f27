/*
 * Response holding a list of bound accounts, each BindInfo giving the account number, the real
 * name, and integer type, id and status codes. Both the outer and the nested class implement
 * Serializable, so the whole list can be written with Java serialization.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;
import java.util.List;

public class AccountBindResp implements Serializable {

    /**
     * Null until set, so iterate only after a null check.
     */
    private List<BindInfo> accountList;

    public List<BindInfo> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<BindInfo> accountList) {
        this.accountList = accountList;
    }

    public static class BindInfo implements Serializable{
        private String accountNo;
        /**
         * Type, bind id and status are plain int codes whose values are not interpreted here; when
         * absent they read as 0.
         */
        private int accountType;
        private int bindId;
        private int bindStatus;
        private String realName;

        public String getAccountNo() {
            return accountNo;
        }

        public int getAccountType() {
            return accountType;
        }

        public int getBindId() {
            return bindId;
        }

        public int getBindStatus() {
            return bindStatus;
        }

        public String getRealName() {
            return realName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public void setBindId(int bindId) {
            this.bindId = bindId;
        }

        public void setBindStatus(int bindStatus) {
            this.bindStatus = bindStatus;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
