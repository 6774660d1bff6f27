/*
 * Singleton that writes int settings into the "settings" preferences file of the application
 * context.
 */
package com.melvitro.hivebox.data.settings;

import android.content.Context;

import com.melvitro.hivebox.HBApplication;

/** Small UI settings kept in SharedPreferences. */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void put(String key, int value) {
        // apply() saves asynchronously, so the call returns before the write reaches disk.
        HBApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }
}
