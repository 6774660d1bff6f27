/*
 * Asks for one page of a user's boxes; the page number and page size are strings, like the user
 * id.
 */
package com.melvitro.hivebox.model.request;

public class ReserverBoxRequest {

    private String userId;
    private String pageNo;
    private String pageSize;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
