/*
 * Reads the JPush registration id and sends it with the user id through ApiService.registerPush.
 */
package com.melvitro.hivebox.common.util;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.melvitro.hivebox.api.ApiService;

/** Tells the server which push registration belongs to the signed-in courier. */
public class PushDeviceRegistry {

    public static void register(Context context, String userId) {
        String registrationId = JPushInterface.getRegistrationID(context);
        // The request is skipped when either id is null or empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(registrationId)) {
            ApiService.registerPush(userId, registrationId).subscribe();
        }
    }
}
