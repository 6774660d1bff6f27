package com.melvitro.hivebox.model;

import com.melvitro.hivebox.core.bus.EventBus;

/**
 * Lets a courier into the home and person-centre entries only once identity verification has
 * passed. Otherwise MainActivity shows its "go verify" dialog (bus 256) or, while the review is
 * running, its notice (bus 257).
 */
public class LoginChecker {

    public boolean check() {
        int status = UserSession.getInstance().getAuthenticateStatus();
        if (status == 2) {
            return true;
        }
        if (status == 5) {
            EventBus.getInstance().post(257, "您的身份认证正在审核中，请耐心等待！");
        } else {
            EventBus.getInstance().post(256, "您还未通过身份认证，请先认证！");
        }
        return false;
    }
}
