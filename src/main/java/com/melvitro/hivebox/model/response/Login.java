/*
 * Holds the fields returned when a login by mobile number succeeds: user ids, mobile, name,
 * avatar, creation time and company. Each value is stored by its setter and returned unchanged by
 * its getter, and nothing is checked or converted, so a null string passes through as null.
 */
package com.melvitro.hivebox.model.response;

/**
 * 验证手机号登录返回的结果bean
 */

public class Login {
    private String edmUserId;//用户userid
    /**
     * A long kept separately from the string edmUserId above; it reads 0 until setEdmUserNewId is
     * called, so a stored 0 cannot be told apart from an unset value.
     */
    private long edmUserNewId;//用户登陆id
    private String edmUserMobile;//用户手机号
    private String edmUserName;//用户姓名
    private  String edmUserAvatar;//用户头像
    /**
     * Kept as a raw long with no unit or conversion in this class; it stays 0 when never set.
     */
    private long createTime;//创建时间
    private String companyId;//所属公司id
    private String companyName;//所属公司名称

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public long getCreateTime() {
        return createTime;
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

    public long getEdmUserNewId() {
        return edmUserNewId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setEdmUserNewId(long edmUserNewId) {
        this.edmUserNewId = edmUserNewId;
    }
}
