/*
 * Response wrapping a list of bill periods, each RecordPeriodInfo carrying an id, a title and a
 * description, all as strings. The list is null until set.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

/**
 * 账单周期Resp
 */
public class AccountRecordPeriodResp {

    private List<RecordPeriodInfo> periodList;

    public List<RecordPeriodInfo> getPeriodList() {
        return periodList;
    }

    public void setPeriodList(List<RecordPeriodInfo> periodList) {
        this.periodList = periodList;
    }

    /**
     * Static nested class, so entries can be created without an outer response instance.
     */
    public static class RecordPeriodInfo {
        private String periodDes;           //账单描述信息
        /**
         * The period id is a string, so compare it with equals rather than numerically.
         */
        private String periodID;            //周期id
        private String periodTitle;         //周期标题

        public String getPeriodDes() {
            return periodDes;
        }

        public String getPeriodID() {
            return periodID;
        }

        public String getPeriodTitle() {
            return periodTitle;
        }

        public void setPeriodDes(String periodDes) {
            this.periodDes = periodDes;
        }

        public void setPeriodID(String periodID) {
            this.periodID = periodID;
        }

        public void setPeriodTitle(String periodTitle) {
            this.periodTitle = periodTitle;
        }
    }



}
