/*
 * Holds the identity form: real name, id number, company code and name, job number, dot code,
 * invite code, and the paths of three photos. All ten fields are strings, so default Java
 * serialization covers the whole form without custom code. Only the photo paths have getters; the
 * text fields go in through setters and are not read back here.
 */
package com.melvitro.hivebox.model.request;

import java.io.Serializable;

/** The identity form; it travels as a Serializable argument, and its three photos are sent with it. */
public class IdVerifyInfo implements Serializable {

    private String realName;
    private String idNumber;
    private String companyCode;
    private String companyName;
    private String jobNumber;
    private String dotCode;
    private String inviteCode;
    /**
     * Each path stays null until its setter runs, because these fields have no initial value.
     */
    private String frontImagePath;
    private String backImagePath;
    private String cardImagePath;

    public String getFrontImagePath() {
        return frontImagePath;
    }

    public String getBackImagePath() {
        return backImagePath;
    }

    public String getCardImagePath() {
        return cardImagePath;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setDotCode(String dotCode) {
        this.dotCode = dotCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setFrontImagePath(String frontImagePath) {
        this.frontImagePath = frontImagePath;
    }

    public void setBackImagePath(String backImagePath) {
        this.backImagePath = backImagePath;
    }

    public void setCardImagePath(String cardImagePath) {
        this.cardImagePath = cardImagePath;
    }
}
