/*
 * Groups items by code for one page: paging counters held as text, plus a list of Result groups,
 * each holding an edCode, an edId, a location, an int total and a nested list of
 * PostTakedDetailList.Result items. Unlike PostTakedDetailList, neither class here implements
 * Serializable. All members are plain getters and setters with no checks.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class PostTakedList {

    private String pageNo;
    private String pageSize;
    private String totalPage;
    private String totalSize;
    private List<Result> result;

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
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

    public String getTotalPage() {
        return totalPage;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        /**
         * Reuses the item type nested in PostTakedDetailList, so both lists share one item shape.
         */
        private List<PostTakedDetailList.Result> detailList;
        private String edCode;
        private String edId;
        private String throwBuildingLocation;
        /**
         * Nothing keeps this total equal to detailList.size(); a group with total 5 and two items
         * in detailList is representable. It reads 0 when never set.
         */
        private int total;

        public void setDetailList(List<PostTakedDetailList.Result> detailList) {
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

        public List<PostTakedDetailList.Result> getDetailList() {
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
    }
}
