/*
 * Holds a list of invite records together with a separate size value. Each RecordInfo keeps audit
 * status, open time, phone, user id and user name as Strings.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class InviteRecord {

    /**
     * size is a String kept apart from recordList; it is neither derived from nor checked against
     * recordList.size(). Parse it before comparing it with the list length.
     */
    private String size;
    private List<RecordInfo> recordList;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public List<RecordInfo> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<RecordInfo> recordList) {
        this.recordList = recordList;
    }

    /**
     * userID ends in an upper-case ID, so its accessors are getUserID and setUserID, unlike
     * getUserId in InviteRankInfo.
     */
    public static class RecordInfo {

        private String auditStatus;
        private String openTime;
        private String phone;
        private String userID;
        private String userName;

        public String getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
