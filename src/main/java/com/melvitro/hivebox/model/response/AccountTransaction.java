/*
 * Holds one account transaction as text fields plus a numeric id, exposed through matching getters
 * and setters with no validation or derived values. The amount and the time are already strings,
 * so nothing here does arithmetic or date handling. Any field never set stays null, and id stays
 * 0.
 */
package com.melvitro.hivebox.model.response;

public class AccountTransaction {

    /**
     * amountStr is text, not a number, so summing or comparing amounts means parsing it first.
     */
    private String amountStr;
    private String className;
    private String iconUrl;
    /**
     * id is the only non-string field and defaults to 0 when never set, which cannot be told apart
     * from a real id of 0.
     */
    private long id;
    private String transGroup;
    private String transID;
    private String transSource;
    private String transSourceId;
    /**
     * transStatus and transStatusId are independent fields, and setting one does not update the
     * other.
     */
    private String transStatus;
    private String transStatusId;
    private String transTimeStr;

    public String getAmountStr() {
        return amountStr;
    }

    public String getClassName() {
        return className;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public String getTransGroup() {
        return transGroup;
    }

    public String getTransID() {
        return transID;
    }

    public String getTransSource() {
        return transSource;
    }

    public String getTransSourceId() {
        return transSourceId;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public String getTransStatusId() {
        return transStatusId;
    }

    public String getTransTimeStr() {
        return transTimeStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTransGroup(String transGroup) {
        this.transGroup = transGroup;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setTransSource(String transSource) {
        this.transSource = transSource;
    }

    public void setTransSourceId(String transSourceId) {
        this.transSourceId = transSourceId;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setTransStatusId(String transStatusId) {
        this.transStatusId = transStatusId;
    }

    public void setTransTimeStr(String transTimeStr) {
        this.transTimeStr = transTimeStr;
    }
}
