package com.melvitro.hivebox.model;

import android.content.Intent;

import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.ui.activity.NormalActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Opens the screen a tapped push names in its extra JSON: msgType "12" is the message centre. */
public class PushDataHandler {

    /** Starts an activity of the given class with the given intent. */
    public interface Launcher {
        void launch(Intent intent, Class cls);
    }

    private final Launcher launcher;

    public PushDataHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    public void handle(String data) {
        try {
            if ("12".equals(new JSONObject(data).optString("msgType"))) {
                launcher.launch(new Intent().putExtra("fragment_type", 16), NormalActivity.class);
            }
        } catch (JSONException e) {
            Logger.error("push extra is not JSON: " + data);
        }
    }
}
