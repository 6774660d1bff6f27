/*
 * Result of a pre-authorisation code lookup, carrying the payment account login id, the real name
 * found for it, a status string and a certified flag.
 */
package com.melvitro.hivebox.model.response;

/**
 * 预授权码返回
 */
public class AliAuthCodeResp {
    private String loginId;                //支付宝账号loginId
    private String realName;               //根据支付宝账号查到的实名
    private String userStatus;             //认证状态
    /**
     * Defaults to false when never set; nothing here links it to userStatus, so the two are read
     * separately.
     */
    private boolean certified;             //用户是否已经认证


    public String getLoginId() {
        return loginId;
    }

    public String getRealName() {
        return realName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public boolean isCertified() {
        return certified;
    }

    public void setCertified(boolean certified) {
        this.certified = certified;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
