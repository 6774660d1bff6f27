/*
 * Holds the full personal-centre view of a user: the identity and profile fields of the material
 * bean, plus user type, real-name verification status and review remark. Every field is a string
 * passed through its setter and getter unchanged, and any value never set reads null.
 */
package com.melvitro.hivebox.model.response;

/**
 * 个人中心信息
 */

public class PersonalCenterQuery {
    private String edmUserId;//用户userid
    /**
     * A string, not a number; comparisons must use equals, since == compares references and two
     * equal strings from different sources can be different objects.
     */
    private String edmUserType;//用户类型
    private String edmUserMobile;//用户手机号
    /**
     * Stored apart from authenticateRemark with no link between them, so updating the status
     * leaves the remark as it was.
     */
    private String authenticateStatus;//用户实名认证状态
    private String edmUserName;//用户姓名
    private String edmUserAvatar;//用户头像
    private String companyId;//所属公司id
    private String companyName;//所属公司名称
    /**
     * Plain string with no masking or format check; the getter returns it exactly as set.
     */
    private String userIdCard;//会员身份证号
    private String authenticateRemark; //审核备注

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

    public String getEdmUserAvatar() {
        return edmUserAvatar;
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

    public String getEdmUserType() {
        return edmUserType;
    }

    public String getUserIdCard() {
        return userIdCard;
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

    public void setEdmUserAvatar(String edmUserAvatar) {
        this.edmUserAvatar = edmUserAvatar;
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

    public void setEdmUserType(String edmUserType) {
        this.edmUserType = edmUserType;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }
}
