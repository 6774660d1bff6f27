/*
 * Holds the fields and results of an express search. The poster flag, building location, waybill
 * number and waybill status are Strings, and the results are an untyped list.
 */
package com.melvitro.hivebox.model.response;

import java.util.List;

public class ExpressSearch {

    /**
     * postedByMe is kept as a String rather than a boolean, so its values are whatever text was
     * set.
     */
    private String postedByMe;
    private String throwBuildingLocation;
    private String waybillNo;
    private String waybillStatus;
    /**
     * The elements are plain Objects, so callers must check and cast each one. The setter stores
     * the given list directly.
     */
    private List<Object> result;

    public String getPostedByMe() {
        return postedByMe;
    }

    public void setPostedByMe(String postedByMe) {
        this.postedByMe = postedByMe;
    }

    public String getThrowBuildingLocation() {
        return throwBuildingLocation;
    }

    public void setThrowBuildingLocation(String throwBuildingLocation) {
        this.throwBuildingLocation = throwBuildingLocation;
    }

    public String getWaybillNo() {
        return waybillNo;
    }

    public void setWaybillNo(String waybillNo) {
        this.waybillNo = waybillNo;
    }

    public String getWaybillStatus() {
        return waybillStatus;
    }

    public void setWaybillStatus(String waybillStatus) {
        this.waybillStatus = waybillStatus;
    }

    public List<Object> getResult() {
        return result;
    }

    public void setResult(List<Object> result) {
        this.result = result;
    }
}
