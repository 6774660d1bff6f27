/*
 * Holds a list of record entries, each a flat set of text fields describing one box event with its
 * status and time. Both levels are plain mutable holders: setters store the given reference as is
 * and getters return it, with no checks, copying or parsing. Every field stays null until its
 * setter runs.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class PostRecords {

    /**
     * The list is kept by reference, so later changes the caller makes to that list show through
     * getRecords; it stays null if setRecords is never called.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * Every field here is a String, time and status included, so sorting by time or testing a
     * status needs parsing or string comparison by the caller; none is done here.
     */
    public static class RecordsBean {

        private String boxId;
        private String edAddress;
        private String edCode;
        private String pickerPhone;
        private String staffMobile;
        private String status;
        private String statusMsg;
        private String time;

        public String getBoxId() {
            return boxId;
        }

        public String getEdAddress() {
            return edAddress;
        }

        public String getEdCode() {
            return edCode;
        }

        public String getPickerPhone() {
            return pickerPhone;
        }

        public String getStaffMobile() {
            return staffMobile;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

        public String getTime() {
            return time;
        }

        public void setBoxId(String boxId) {
            this.boxId = boxId;
        }

        public void setEdAddress(String edAddress) {
            this.edAddress = edAddress;
        }

        public void setEdCode(String edCode) {
            this.edCode = edCode;
        }

        public void setPickerPhone(String pickerPhone) {
            this.pickerPhone = pickerPhone;
        }

        public void setStaffMobile(String staffMobile) {
            this.staffMobile = staffMobile;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatusMsg(String statusMsg) {
            this.statusMsg = statusMsg;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
