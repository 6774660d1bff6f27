/*
 * Availability record for one site identified by edId and edCode: free box counts per size, the
 * building location, an attention marker and a rent flag.
 */
package com.melvitro.hivebox.model.response;

/**
 * 当前可用的箱
 */
public class AvailableBoxEdInfo {
    /**
     * Counts are ints that read 0 when absent; no total is stored, so a caller adds the sizes,
     * e.g. 2 big, 3 middle and 5 small give 10.
     */
    private int bigCount;
    private String edCode;
    private String edId;
    private int middleCount;
    private int smallCount;
    private String throwBuildingLocation;
    /**
     * A String rather than a boolean, so test it by value.
     */
    private String isAttention;
    /**
     * Set independently of the counts; nothing here derives it from them.
     */
    private boolean canRent;


    public boolean isCanRent() {
        return canRent;
    }

    public void setCanRent(boolean canRent) {
        this.canRent = canRent;
    }

    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public int getBigCount() {
        return bigCount;
    }

    public String getEdCode() {
        return edCode;
    }

    public String getEdId() {
        return edId;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public int getSmallCount() {
        return smallCount;
    }

    public String getThrowBuildingLocation() {
        return throwBuildingLocation;
    }

    public void setBigCount(int bigCount) {
        this.bigCount = bigCount;
    }

    public void setEdCode(String edCode) {
        this.edCode = edCode;
    }

    public void setEdId(String edId) {
        this.edId = edId;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public void setSmallCount(int smallCount) {
        this.smallCount = smallCount;
    }

    public void setThrowBuildingLocation(String throwBuildingLocation) {
        this.throwBuildingLocation = throwBuildingLocation;
    }
}
