/*
 * Describes one page of entries: paging counters and a location held as text, plus a list of
 * Result items each carrying an id, a phone, an amount, a pay flag and two times. Both the outer
 * class and Result implement Serializable without declaring serialVersionUID, so the runtime
 * derives the stream identifier from each class's structure, and adding or removing a field
 * changes it. All members are plain getters and setters with no validation.
 */
package com.melvitro.hivebox.model.response;

import java.io.Serializable;
import java.util.List;

public class PostTakedDetailList implements Serializable {

    /**
     * The four paging values are Strings, so a page number "2" must be parsed before any
     * arithmetic, and nothing here checks that pageNo stays within totalPage or that result holds
     * at most pageSize items.
     */
    private String pageNo;
    private String pageSize;
    private String throwBuildingLocation;
    private String totalPage;
    private String totalSize;
    private List<Result> result;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setThrowBuildingLocation(String throwBuildingLocation) {
        this.throwBuildingLocation = throwBuildingLocation;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getThrowBuildingLocation() {
        return throwBuildingLocation;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Also serves as the element type of PostTakedList.Result.detailList, so adding, removing or
     * retyping a field here changes that structure too.
     */
    public static class Result implements Serializable {

        private String expressId;
        private String mobile;
        /**
         * The amount is text, not a number, so totals need parsing by the caller.
         */
        private String money;
        /**
         * As a primitive boolean this reads false when never set, so isPayStatus cannot tell an
         * unpaid item from one whose flag was never supplied.
         */
        private boolean payStatus;
        private String postTime;
        private String takeTime;

        public String getExpressId() {
            return expressId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMoney() {
            return money;
        }

        public String getPostTime() {
            return postTime;
        }

        public String getTakeTime() {
            return takeTime;
        }


        public boolean isPayStatus() {
            return payStatus;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setPayStatus(boolean payStatus) {
            this.payStatus = payStatus;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }
    }
}
