/*
 * Holds one page of posted or received shipments: a count, page size, page number and a list of
 * Result rows carrying ids, money and settlement fields. The paging fields are ints and read 0
 * until set.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class PostOrReceiveList {


    /**
     * Stored apart from result; nothing here makes it equal to result.size().
     */
    private int count;
    private int pageSize;
    private int pageNo;

    private List<Result> result;

    public int getCount() {
        return count;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * is null until setResult is called.
     */
    public List<Result> getResult() {
        return result;
    }

    public void setCount(int count) {
        this.count = count;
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

    /**
     * A shorter row than PostCompleteDetail, with six string fields of the same names: id,
     * expressID, money, modifyExpressIdFlag, settleType and settleMoney, so values can be copied
     * across by name.
     */
    public static class Result {
        private String id;
        private String expressID;
        private String money;
        private String modifyExpressIdFlag;
        private String settleType;
        private String settleMoney;

        public String getExpressID() {
            return expressID;
        }

        public String getId() {
            return id;
        }

        public String getModifyExpressIdFlag() {
            return modifyExpressIdFlag;
        }

        public String getMoney() {
            return money;
        }

        public String getSettleMoney() {
            return settleMoney;
        }

        public String getSettleType() {
            return settleType;
        }

        public void setExpressID(String expressID) {
            this.expressID = expressID;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setModifyExpressIdFlag(String modifyExpressIdFlag) {
            this.modifyExpressIdFlag = modifyExpressIdFlag;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setSettleMoney(String settleMoney) {
            this.settleMoney = settleMoney;
        }

        public void setSettleType(String settleType) {
            this.settleType = settleType;
        }
    }
}
