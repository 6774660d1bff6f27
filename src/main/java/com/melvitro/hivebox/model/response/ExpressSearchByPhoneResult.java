/*
 * Nests express records found by phone in three levels. The outer list holds PostRecords; each has
 * a type String and a list of DataBean entries, and each entry describes one item. To reach an
 * item, call getPostRecords and then getData on each record. Either list may be null when never
 * set, so iteration needs null checks at both levels.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class ExpressSearchByPhoneResult {

    private List<PostRecords> postRecords;

    public List<PostRecords> getPostRecords() {
        return postRecords;
    }

    public void setPostRecords(List<PostRecords> postRecords) {
        this.postRecords = postRecords;
    }

    public static class PostRecords {

        /**
         * The group's type as a String, independent of the int expressType carried by each
         * DataBean inside it.
         */
        private String type;
        private List<DataBean> data;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One item inside a group. Its money, times and status are Strings, expressType is an int,
         * and payStatus is a primitive boolean read through isPayStatus.
         */
        public static class DataBean {

            /**
             * cancelTime sits alongside postTime and takeTime, and any of them may be null, since
             * nothing here requires them to be set.
             */
            private String cancelTime;
            private String expressId;
            /**
             * Primitive int, so an unset value reads 0 and cannot be told apart from a real 0.
             */
            private int expressType;
            private String mobile;
            private String money;
            private boolean payStatus;
            private String postTime;
            private String status;
            private String takeTime;

            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public int getExpressType() {
                return expressType;
            }

            public void setExpressType(int expressType) {
                this.expressType = expressType;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public boolean isPayStatus() {
                return payStatus;
            }

            public void setPayStatus(boolean payStatus) {
                this.payStatus = payStatus;
            }

            public String getPostTime() {
                return postTime;
            }

            public void setPostTime(String postTime) {
                this.postTime = postTime;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTakeTime() {
                return takeTime;
            }

            public void setTakeTime(String takeTime) {
                this.takeTime = takeTime;
            }
        }
    }
}
