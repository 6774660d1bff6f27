/*
 * Response listing activities, each with an id, a status string and an untyped payload, plus a
 * timestamp string for the whole query.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

/**
 * 活动状态查询
 */
public class ActivityStatusQuery {

    private List<ActivityStatusInfo> activityList;

    /**
     * Timestamp is kept as text and is not parsed here.
     */
    private String timestamp;

    public List<ActivityStatusInfo> getActivityList() {
        return activityList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setActivityList(List<ActivityStatusInfo> activityList) {
        this.activityList = activityList;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public static class ActivityStatusInfo{
        private String activityId;
        /**
         * Typed Object, so its runtime class depends on how the response is filled in; check with
         * instanceof before casting.
         */
        private Object activityObj;

        public String getActivityId() {
            return activityId;
        }

        public Object getActivityObj() {
            return activityObj;
        }

        public String getActivityStatus() {
            return activityStatus;
        }

        /**
         * Declared after its getter; the field's position in the source does not affect access.
         */
        private String activityStatus;

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityObj(Object activityObj) {
            this.activityObj = activityObj;
        }

        public void setActivityStatus(String activityStatus) {
            this.activityStatus = activityStatus;
        }
    }
}
