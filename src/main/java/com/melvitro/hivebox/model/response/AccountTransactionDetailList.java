/*
 * Groups transactions under one className and holds them as a list of nested ListBean records.
 * ListBean carries the same transaction fields as AccountTransaction, except that the amount is
 * named amount and entries have no id or className. Code converting between the two types has to
 * map those names. Both levels are plain holders with getters and setters and no logic.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class AccountTransactionDetailList {

    private String className;
    /**
     * getList returns this same list object, so a caller that modifies it changes this holder; it
     * is null until setList is called.
     */
    private List<ListBean> list;

    public String getClassName() {
        return className;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so entries can be created without an enclosing AccountTransactionDetailList
     * instance.
     */
    public static class ListBean {

        /**
         * amount is text, like AccountTransaction.amountStr, and is not parsed here.
         */
        private String amount;
        private String iconUrl;
        private String transGroup;
        private String transID;
        private String transSource;
        private String transSourceId;
        private String transStatus;
        private String transStatusId;
        /**
         * The time is kept as a preformatted string, so ordering entries by it depends on the text
         * format.
         */
        private String transTimeStr;

        public String getAmount() {
            return amount;
        }

        public String getIconUrl() {
            return iconUrl;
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

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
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
