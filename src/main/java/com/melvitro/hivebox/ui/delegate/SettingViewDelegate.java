/*
 * Inflates the settings layout and lets the fragment write the cache size text, finding the view
 * on each call.
 */
package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import com.melvitro.hivebox.R;

/**
 * Settings rows; SettingFragment binds their clicks.
 */
public class SettingViewDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    public void setCacheSize(String size) {
        ((TextView) getRootView().findViewById(R.id.setting_cache_tv)).setText(size);
    }
}
