/*
 * Carries only the user's avatar value, stored by its setter and returned unchanged.
 */
package com.melvitro.hivebox.model.response;

/**
 * 用户头像
 */

public class PersonalCenterHead {
    private String edmUserAvatar;

    public String getEdmUserAvatar() {
        return edmUserAvatar;
    }

    public void setEdmUserAvatar(String edmUserAvatar) {
        this.edmUserAvatar = edmUserAvatar;
    }
}
