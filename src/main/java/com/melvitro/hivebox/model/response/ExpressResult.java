/*
 * Holds one express lookup result as private fields, with the getters grouped before the setters,
 * and no logic or validation.
 */
package com.melvitro.hivebox.model.response;

public class ExpressResult {

    /**
     * This field is expressId with a lower-case Id, unlike expressID in ExpressInfo, so the
     * accessor names differ between the two classes.
     */
    private String expressId;
    private String id;
    private String mobile;
    private String money;
    /**
     * origMoney is a double while money is a String, so the two amounts need different handling;
     * origMoney reads 0.0 when unset.
     */
    private double origMoney;
    /**
     * The boolean is read through getPayStatus rather than isPayStatus, and it stays false until
     * setPayStatus(true) runs.
     */
    private boolean payStatus;
    private String postTime;
    private String returnTime;
    private String status;
    private String takeTime;
    /**
     * statusId, statusName and status are three independent Strings; this class does not map one
     * to another.
     */
    private String statusId;
    private String statusName;
    /**
     * edCode is read through getEdCode, and this class declares no setter for it. The shown code
     * never assigns it, so a new instance returns null.
     */
    private String edCode;

    public String getEdCode() {
        return edCode;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public double getOrigMoney() {
        return origMoney;
    }

    public boolean getPayStatus() {
        return payStatus;
    }

    public String getPostTime() {
        return postTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTakeTime() {
        return takeTime;
    }

    public void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrigMoney(double origMoney) {
        this.origMoney = origMoney;
    }

    public void setPayStatus(boolean payStatus) {
        this.payStatus = payStatus;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
}
