package com.melvitro.hivebox.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.model.response.Login;

/**
 * The logged-in courier as the login and the person-centre query report it, kept in
 * SharedPreferences so that the next start can route by it.
 */
public class UserSession {
    private static UserSession instance;

    private final HBApplication app;
    private final SharedPreferences prefs;
    private String token;
    private String userId;
    private String memberId;
    private String phone;
    private String userName;
    private String companyId;
    private String companyName;
    private int authenticateStatus;

    private UserSession(HBApplication app) {
        this.app = app;
        prefs = app.getSharedPreferences("user_session", Context.MODE_PRIVATE);
        refresh();
    }

    /** A new Application (as each Robolectric test makes) gets a session read from its own storage. */
    public static synchronized UserSession getInstance() {
        HBApplication app = HBApplication.getInstance();
        if (instance == null || instance.app != app) {
            instance = new UserSession(app);
        }
        return instance;
    }

    /** Reloads every value from storage. */
    public void refresh() {
        token = prefs.getString("token", "");
        userId = prefs.getString("edmUserId", "");
        memberId = prefs.getString("edmUserNewId", "");
        phone = prefs.getString("edmUserMobile", "");
        userName = prefs.getString("edmUserName", "");
        companyId = prefs.getString("companyId", "");
        companyName = prefs.getString("companyName", "");
        authenticateStatus = prefs.getInt("authenticateStatus", 0);
    }

    /** Logout: forgets all but the mobile number, which the quick login offers on the next start. */
    public void clear() {
        prefs.edit().clear().putString("edmUserMobile", phone).apply();
        refresh();
    }

    private String put(String key, String value) {
        value = value == null ? "" : value;
        prefs.edit().putString(key, value).apply();
        return value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = put("token", token);
    }

    public String getUserId() {
        return userId;
    }

    public void setEdmUserId(String edmUserId) {
        userId = put("edmUserId", edmUserId);
    }

    public String getMemberId() {
        return memberId;
    }

    /** Keeps what the login answered; the member id is the login's edmUserNewId. */
    public void save(Login login) {
        setEdmUserId(login.getEdmUserId());
        memberId = put("edmUserNewId", String.valueOf(login.getEdmUserNewId()));
        setEdmUserMobile(login.getEdmUserMobile());
        setEdmUserName(login.getEdmUserName());
        setCompanyId(login.getCompanyId());
        setCompanyName(login.getCompanyName());
    }

    /** The courier's mobile number: login account, SMS code target and wallet account. */
    public String getPhone() {
        return phone;
    }

    public void setEdmUserMobile(String edmUserMobile) {
        phone = put("edmUserMobile", edmUserMobile);
    }

    public String getUserName() {
        return userName;
    }

    public void setEdmUserName(String edmUserName) {
        userName = put("edmUserName", edmUserName);
    }

    public void setEdmUserType(String edmUserType) {
        put("edmUserType", edmUserType);
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = put("companyId", companyId);
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = put("companyName", companyName);
    }

    /** 1 unverified, 2 passed, 3 rejected, 5 under review; 0 until the person-centre query answers. */
    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(int authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
        prefs.edit().putInt("authenticateStatus", authenticateStatus).apply();
    }
}
