/*
 * Describes a page of entries: int paging counters, a location string, and a list of Result
 * records. Each Result carries box, code, amount, time and status fields, plus reminder fields for
 * its flag, exception text, count and last time. Neither class implements Serializable, and all
 * members are plain getters and setters with no checks. throwBuildingLocation is declared between
 * the getters but behaves like the other fields.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class ReceiveGoingDetailList {

    /**
     * The four paging ints read 0 when unset; nothing checks them against the result list, so
     * totalPage 0 with a non-empty list is representable.
     */
    private int pageNo;
    private int pageSize;
    private int totalPage;
    private int totalSize;

    /**
     * Kept by reference and null until setResult runs.
     */
    private List<Result> result;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<Result> getResult() {
        return result;
    }

    private String throwBuildingLocation;

    public String getThrowBuildingLocation() {
        return throwBuildingLocation;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public void setThrowBuildingLocation(String throwBuildingLocation) {
        this.throwBuildingLocation = throwBuildingLocation;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public static class Result {

        private String boxID;
        private String boxType;
        private String changeOrdeerTime;
        private String edCode;
        private String expressID;
        private String id;
        private String mobile;
        private String money;
        /**
         * Unlike the String money field, this is a double that reads 0.0 when unset.
         */
        private double origMoney;
        private String postTime;
        private String status;
        private String statusId;

        /**
         * 用户下单是否触发催一催，（1为催单中，其他为不能催单）
         */
        private String urgeFlag;

        /**
         * 如果显示为“超期限期停止处理”则不能催单
         */
        private String takeException;

        /**
         * 催单次数
         */
        private String urgeNum;
        /**
         * Nothing in this class increments urgeNum, updates lastUrgeTime or checks urgeFlag and
         * takeException before a value is set; the rules in the field comments above are left to
         * callers.
         */
        private String lastUrgeTime;

        /**
         * Stored as a primitive int, so an unset value reads 0 and cannot be told apart from a
         * real zero.
         */
        private int remainTime;


        public String getBoxID() {
            return boxID;
        }

        public String getBoxType() {
            return boxType;
        }

        public String getChangeOrdeerTime() {
            return changeOrdeerTime;
        }

        public String getEdCode() {
            return edCode;
        }

        public String getExpressID() {
            return expressID;
        }

        public String getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMoney() {
            return money;
        }

        public double getOrigMoney() {
            return origMoney;
        }

        public String getPostTime() {
            return postTime;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusId() {
            return statusId;
        }

        /**
         * Returns the raw text; testing "1".equals(getUrgeFlag()) matches the urging state from
         * the field comment and also returns false, without throwing, when the flag is null.
         */
        public String getUrgeFlag() {
            return urgeFlag;
        }

        /**
         * Returns the raw text, null when unset; matching the message named in the field comment
         * needs an exact string comparison.
         */
        public String getTakeException() {
            return takeException;
        }

        /**
         * The count is text, so comparing or incrementing it requires parsing it first.
         */
        public String getUrgeNum() {
            return urgeNum;
        }

        public String getLastUrgeTime() {
            return lastUrgeTime;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void setBoxID(String boxID) {
            this.boxID = boxID;
        }

        public void setBoxType(String boxType) {
            this.boxType = boxType;
        }

        public void setChangeOrdeerTime(String changeOrdeerTime) {
            this.changeOrdeerTime = changeOrdeerTime;
        }

        public void setEdCode(String edCode) {
            this.edCode = edCode;
        }

        public void setExpressID(String expressID) {
            this.expressID = expressID;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrigMoney(double origMoney) {
            this.origMoney = origMoney;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusId(String statusId) {
            this.statusId = statusId;
        }

        public void setUrgeFlag(String urgeFlag) {
            this.urgeFlag = urgeFlag;
        }

        public void setTakeException(String takeException) {
            this.takeException = takeException;
        }

        public void setUrgeNum(String urgeNum) {
            this.urgeNum = urgeNum;
        }

        public void setLastUrgeTime(String lastUrgeTime) {
            this.lastUrgeTime = lastUrgeTime;
        }

        /**
         * Stores the value as given; negative values are accepted.
         */
        public void setRemainTime(int remainTime) {
            this.remainTime = remainTime;
        }
    }
}
