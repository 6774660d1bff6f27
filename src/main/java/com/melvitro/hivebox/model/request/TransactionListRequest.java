/*
 * Asks for one page of a user's transactions, filtered by type and period id; pageNo and pageSize
 * are strings, so callers convert page numbers before setting them.
 */
package com.melvitro.hivebox.model.request;

public class TransactionListRequest {

    private String userId;
    private String type;
    private String periodId;
    private String pageNo;
    private String pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
