/*
 * Holds one page of uncollected shipment rows for a single location: string paging fields, one
 * location string and a list of Result rows. The same Result type is reused as detailList in
 * PostNoTake, so changing its fields changes the shape of both responses.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class PostNoTakeDetail {

    private String totalSize;
    private String totalPage;
    private String pageSize;
    private String pageNo;

    private List<Result> result;
    /**
     * One location for the whole page, unlike PostNoTake, where each group carries its own.
     */
    private String throwBuildingLocation;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list reference, so callers share it with this object; it is null until
     * setResult is called.
     */
    public List<Result> getResult() {
        return result;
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

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<Result> result) {
        this.result = result;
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

    /**
     * One shipment row with id, express id, post time, an exception text, the preDelivery int,
     * mobile, a payment flag and money.
     */
    public static class Result {
        private String id;
        /**
         * Spelled expressId here, but expressID in PostCompleteDetail and
         * PostOrReceiveList.Result.
         */
        private String expressId;
        private String postTime;
        private String takeException;
        private int preDelivery;
        private String mobile;
        /**
         * A boolean here, while MyBoxSubcribeListResp keeps payStatus as an int; it reads false
         * until set, and its getter is named getPayStatus rather than isPayStatus.
         */
        private boolean payStatus;
        /**
         * A string, so it needs parsing before arithmetic; Double.parseDouble("3.00") gives 3.0.
         */
        private String money;

        public String getExpressId() {
            return expressId;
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

        public boolean getPayStatus() {
            return payStatus;
        }

        public String getPostTime() {
            return postTime;
        }

        public int getPreDelivery() {
            return preDelivery;
        }

        public String getTakeException() {
            return takeException;
        }

        public void setExpressId(String expressId) {
            this.expressId = expressId;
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

        public void setPayStatus(boolean payStatus) {
            this.payStatus = payStatus;
        }

        public void setPostTime(String postTime) {
            this.postTime = postTime;
        }

        public void setPreDelivery(int preDelivery) {
            this.preDelivery = preDelivery;
        }
    }
}
