/*
 * Response wrapping the list of bill entries for an account. Each AccountTransaction is a flat
 * record of strings: amount and time arrive already as text, and both source and status come as a
 * display value paired with an id.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

/**
 * 账单信息获取
 */
public class AccountTransactionResp {

    /**
     * Null until set, so a missing list and an empty list are different states to a caller.
     */
    private List<AccountTransaction> accountTransactionList;

    public List<AccountTransaction> getAccountTransactionList() {
        return accountTransactionList;
    }

    public void setAccountTransactionList(List<AccountTransaction> accountTransactionList) {
        this.accountTransactionList = accountTransactionList;
    }

    /**
     * Static nested class, so entries are built without an outer response instance.
     */
    public static class AccountTransaction{
        /**
         * Amount is text, so summing or sorting entries by amount needs parsing; as strings, "10"
         * sorts before "9".
         */
        private String amountStr;                   //账单金额
        private String transGroup;                    //账单所属组别
        private String transID;                        //账单id
        private String transSource;                     //账单来源
        /**
         * Source and status ids are strings as well; match them with equals, not ==.
         */
        private String transSourceId;                    //账单来源id
        private String transStatus;                     //账单状态
        private String transStatusId;                    //账单状态id
        /**
         * Time is text too, so ordering by it is chronological only when the format sorts
         * lexically.
         */
        private String transTimeStr;                       //账单时间

        public String getAmountStr() {
            return amountStr;
        }

        public String getTransGroup() {
            return transGroup;
        }

        public String getTransID() {
            return transID;
        }

        public String getTransSource() {
            return transSource;
        }

        public String getTransSourceId() {
            return transSourceId;
        }

        public String getTransStatus() {
            return transStatus;
        }

        public String getTransStatusId() {
            return transStatusId;
        }

        public String getTransTimeStr() {
            return transTimeStr;
        }

        public void setAmountStr(String amountStr) {
            this.amountStr = amountStr;
        }

        public void setTransGroup(String transGroup) {
            this.transGroup = transGroup;
        }

        public void setTransID(String transID) {
            this.transID = transID;
        }

        public void setTransSource(String transSource) {
            this.transSource = transSource;
        }

        public void setTransSourceId(String transSourceId) {
            this.transSourceId = transSourceId;
        }

        public void setTransStatus(String transStatus) {
            this.transStatus = transStatus;
        }

        public void setTransStatusId(String transStatusId) {
            this.transStatusId = transStatusId;
        }

        public void setTransTimeStr(String transTimeStr) {
            this.transTimeStr = transTimeStr;
        }
    }
}
