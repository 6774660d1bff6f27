package com.melvitro.hivebox.ui.delegate;

import android.widget.TextView;

import com.melvitro.hivebox.R;

/**
 * The installed and the latest version, and the download button VersionFragment binds.
 */
public class VersionViewDelegate extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_version;
    }

    public void setCurrentVersion(String version) {
        ((TextView) getRootView().findViewById(R.id.version_current_tv)).setText(version);
    }

    public void setLatestVersion(String version) {
        ((TextView) getRootView().findViewById(R.id.version_latest_tv)).setText(version);
    }
}
