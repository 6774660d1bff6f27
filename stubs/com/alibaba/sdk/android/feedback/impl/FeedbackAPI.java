// Stand-in for the Alibaba feedback SDK's entry class (com.alibaba.sdk.android.feedback.impl.FeedbackAPI), which no registry serves.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The feedback service is not reachable here, so opening it only logs the request with the app
 * key and the page options it would have used.
 */
public final class FeedbackAPI {
    private static String appKey;
    private static final Map<String, String> uiOptions = new HashMap<>();

    private FeedbackAPI() {
    }

    /** Init for anonymous feedback with the app key. */
    public static void initAnnoy(Application application, String key) {
        appKey = key;
    }

    /** Options of the feedback page (colours, audio). */
    public static void setUICustomInfo(Map<String, String> options) {
        uiOptions.putAll(options);
    }

    /** Opens the feedback page. */
    public static void openFeedbackActivity(Context context) {
        Log.i("Feedback", "feedback requested, app key \"" + appKey + "\", options " + uiOptions);
    }
}
