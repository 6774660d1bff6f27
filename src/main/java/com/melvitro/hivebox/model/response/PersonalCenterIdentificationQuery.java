/*
 * Holds a user's real-name verification data: ids, mobile, name, company, the verification status
 * and the reason a verification failed. The status is a string rather than a number or enum, so
 * any value is accepted and callers must compare it as text with equals.
 */
package com.melvitro.hivebox.model.response;

/**
 * 用户的认证信息和状态
 */

public class PersonalCenterIdentificationQuery {
    private String edmUserId;//用户userid
    private String edmUserMobile;//用户手机号
    private String authenticateStatus;//用户实名认证状态
    private String edmUserName;//用户姓名
    private String companyId;//所属公司id
    private String companyName;//所属公司名称
    /**
     * Set independently of authenticateStatus; nothing here clears it when the status changes, so
     * an earlier reason stays in place until setAuthenticateRemark is called again.
     */
    private String authenticateRemark;//认证失败原因

    public String getAuthenticateRemark() {
        return authenticateRemark;
    }

    public String getAuthenticateStatus() {
        return authenticateStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEdmUserId() {
        return edmUserId;
    }

    public String getEdmUserMobile() {
        return edmUserMobile;
    }

    public String getEdmUserName() {
        return edmUserName;
    }

    public void setAuthenticateRemark(String authenticateRemark) {
        this.authenticateRemark = authenticateRemark;
    }

    public void setAuthenticateStatus(String authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEdmUserId(String edmUserId) {
        this.edmUserId = edmUserId;
    }

    public void setEdmUserMobile(String edmUserMobile) {
        this.edmUserMobile = edmUserMobile;
    }

    public void setEdmUserName(String edmUserName) {
        this.edmUserName = edmUserName;
    }
}
