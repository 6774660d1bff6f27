// Stand-in for the Alibaba feedback SDK's entry class (com.alibaba.sdk.android.feedback.a.a_2), which no registry serves.
package com.alibaba.sdk.android.feedback.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The feedback service is not reachable here, so opening it only logs the request with the app
 * key and the page options it would have used.
 */
public final class a_2 {
    private static String appKey;
    private static final Map<String, String> uiOptions = new HashMap<>();

    private a_2() {
    }

    /** Init with the app key. */
    public static void a(Context context, String key) {
        appKey = key;
    }

    /** Options of the feedback page (colours, audio). */
    public static void a(Map<String, String> options) {
        uiOptions.putAll(options);
    }

    /** Opens the feedback page. */
    public static void a(Context context) {
        Log.i("Feedback", "feedback requested, app key \"" + appKey + "\", options " + uiOptions);
    }
}
