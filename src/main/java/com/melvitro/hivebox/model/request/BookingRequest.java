/*
 * Describes a booking: the user, the chosen box cell ids, a cycle, a start and an end time, and
 * counts of big, middle and small cells, all as strings.
 */
package com.melvitro.hivebox.model.request;

public class BookingRequest {

    private String userId;
    /**
     * One string holds all the chosen cell ids; how several ids are joined is up to the caller.
     */
    private String boxCellIds;
    private String cycle;
    private String startTime;
    private String endTime;
    private String bigCount;
    private String midCount;
    private String smallCount;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBoxCellIds(String boxCellIds) {
        this.boxCellIds = boxCellIds;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The counts are strings too, so callers format each number before setting it.
     */
    public void setBigCount(String bigCount) {
        this.bigCount = bigCount;
    }

    public void setMidCount(String midCount) {
        this.midCount = midCount;
    }

    public void setSmallCount(String smallCount) {
        this.smallCount = smallCount;
    }
}
