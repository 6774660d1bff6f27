/*
 * Holds the personal-centre profile: user id, mobile, name, avatar, company and ID card number,
 * all strings stored and returned unchanged. Unlike the identification bean it carries no
 * verification status, and unlike the full personal-centre bean it carries no user type.
 */
package com.melvitro.hivebox.model.response;

/**
 * 个人中心资料
 */

public class PersonalCenterMaterialQuery {
    private String edmUserId;//用户userid
    private String edmUserMobile;//用户手机号
    private String edmUserName;//用户姓名
    private String edmUserAvatar;//用户头像
    private String companyId;//所属公司id
    private String companyName;//所属公司名称
    /**
     * Kept as a String, so every character, including any leading zeros that a numeric type would
     * drop, is kept exactly as given; no format check is made.
     */
    private String  userIdCard;//身份证号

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

    public String getUserIdCard() {
        return userIdCard;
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

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }
}
