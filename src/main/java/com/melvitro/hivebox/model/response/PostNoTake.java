/*
 * Holds one page of uncollected shipments grouped by locker: paging data plus a list of groups,
 * each with a locker code, id, location, count and its own list of item rows. The item rows use
 * PostNoTakeDetail.Result, so the per-locker list here and the detail page share one row type.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class PostNoTake {


    /**
     * Paging values are strings, unlike the int fields in PostOrReceiveList; Integer.parseInt("2")
     * gives 2, and null or a non-numeric value throws NumberFormatException.
     */
    private String totalSize;
    private String totalPage;
    private String pageSize;
    private String pageNo;

    private List<Result> result;

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * page; it is null until setResult is called.
     */
    public List<Result> getResult() {
        return result;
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

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public static class Result {
        private String edCode;
        private String edId;
        /**
         * Stored separately from detailList; nothing here keeps it equal to that list's size.
         */
        private int total;
        private String throwBuildingLocation;

        private List<PostNoTakeDetail.Result> detailList;

        public List<PostNoTakeDetail.Result> getDetailList() {
            return detailList;
        }

        public String getEdCode() {
            return edCode;
        }

        public String getEdId() {
            return edId;
        }

        public String getThrowBuildingLocation() {
            return throwBuildingLocation;
        }

        public int getTotal() {
            return total;
        }

        public void setDetailList(List<PostNoTakeDetail.Result> detailList) {
            this.detailList = detailList;
        }

        public void setEdCode(String edCode) {
            this.edCode = edCode;
        }

        public void setEdId(String edId) {
            this.edId = edId;
        }

        public void setThrowBuildingLocation(String throwBuildingLocation) {
            this.throwBuildingLocation = throwBuildingLocation;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
