package com.melvitro.hivebox.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.model.UserSession;

/**
 * App preferences beside the login session (model.UserSession): the guide's version code, the
 * registered password, avatar, unread push messages and the pending download task.
 */
public class UserStore {

    private static SharedPreferences prefs() {
        return HBApplication.getInstance().getSharedPreferences("user_store", Context.MODE_PRIVATE);
    }

    public static void setPassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    /** The shared invite link counts invites by the signed-in courier's user id. */
    public static String getInviteId() {
        return UserSession.getInstance().getUserId();
    }

    public static void saveVersionCode(int versionCode) {
        prefs().edit().putInt("versionCode", versionCode).apply();
    }

    /** 0 before any save, so the guide shows on the first run. */
    public static int getSavedVersionCode() {
        return prefs().getInt("versionCode", 0);
    }

    public static void saveUserAvatar(String avatar) {
        prefs().edit().putString("avatar", avatar).apply();
    }

    /** Message-centre pushes not yet seen; the push receiver counts up, opening the centre resets. */
    public static int getUnreadCount() {
        return prefs().getInt("unreadCount", 0);
    }

    public static void setUnreadCount(int count) {
        prefs().edit().putInt("unreadCount", count).apply();
    }

    /** -1 when no download task is kept. */
    public static long getDownloadId() {
        return prefs().getLong("downloadId", -1);
    }

    public static void saveDownloadId(long downloadId) {
        prefs().edit().putLong("downloadId", downloadId).apply();
    }
}
