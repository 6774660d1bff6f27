/*
 * Each Result pairs an edID, an edCode and a location with a count and, once set, the detail rows
 * of that group.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

/** Parcels waiting to be picked up, grouped per locker. */
public class ReceiveGoingList {

    /**
     * The field has no default value, unlike the list in AvailableBoxs, so getResult returns null
     * until the field is filled.
     */
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {

        private String edID;
        private String edCode;
        private String throwBuildingLocation;
        private int count;
        /** Filled on the client as the group's details load. */
        private List<ReceiveGoingDetailList.Result> detailList;

        public String getEdID() {
            return edID;
        }

        public String getEdCode() {
            return edCode;
        }

        public String getThrowBuildingLocation() {
            return throwBuildingLocation;
        }

        public int getCount() {
            return count;
        }

        /**
         * Returns null until setDetailList runs; count is a separate field and can be read before
         * any details are loaded.
         */
        public List<ReceiveGoingDetailList.Result> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<ReceiveGoingDetailList.Result> detailList) {
            this.detailList = detailList;
        }
    }
}
