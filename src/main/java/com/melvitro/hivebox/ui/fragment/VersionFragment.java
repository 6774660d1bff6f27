/*
 * Shows the installed version and, on every resume, asks the server for the latest one, sending
 * "1" and the installed version code as a string. A non-null reply stores the version number, the
 * version name and a download URL. The download button asks AppUtil.isNewVersion whether the
 * stored version is newer: if so, it opens the URL with ACTION_VIEW; otherwise it shows an
 * up-to-date toast.
 */
package com.melvitro.hivebox.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import butterknife.OnClick;

import com.melvitro.hivebox.HBApplication;
import com.melvitro.hivebox.R;
import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.util.ToastUtils;
import com.melvitro.hivebox.api.ApiService;
import com.melvitro.hivebox.model.response.VersionInfo;
import com.melvitro.hivebox.ui.delegate.VersionViewDelegate;

import java.util.Random;

public class VersionFragment extends BaseDelegateFragment<VersionViewDelegate> {

    /**
     * Stays 0, with name and URL null, until a reply arrives; a click before that passes these
     * values to isNewVersion.
     */
    private int versionCode = 0;
    private String versionName;
    private String downloadUrl;

    @Override
    public Class<VersionViewDelegate> getViewDelegateClass() {
        return VersionViewDelegate.class;
    }

    @OnClick(R.id.btn_download)
    public void onClick() {
        downloadOrUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVersion();
    }

    private void applyVersionInfo(VersionInfo versionInfo) {
        versionCode = versionInfo.getVersionNo();
        versionName = versionInfo.getVersion();
        viewDelegate.setLatestVersion(versionName);
        String downloadAddress = versionInfo.getDownloadAddress();
        if (!TextUtils.isEmpty(downloadAddress)) {
            Random r = new Random();
            // nextInt(9000) gives 0 to 8999, so the suffix runs from 1000 to 9999; for example, 0
            // gives "?v=1000". An empty address leaves downloadUrl at its previous value.
            downloadUrl = downloadAddress + "?v=" + (r.nextInt(9000) + 1000);
        }
    }

    private static Boolean hasVersionInfo(VersionInfo versionInfo) {
        return versionInfo != null;
    }

    private void checkVersion() {
        requestVersion();
    }

    private void requestVersion() {
        viewDelegate.setCurrentVersion(AppUtil.getVersionName(HBApplication.getInstance()));
        String clientVersion = "" + AppUtil.getVersionCode(getContext());
        // Null replies are filtered out; the subscription is held in getSC() and bound to the
        // fragment's lifecycle.
        getSC().add(ApiService.getLatestVersion("1", clientVersion).compose(bindToLifecycle())
                .filter(versionInfo -> hasVersionInfo(versionInfo))
                .subscribe(versionInfo -> applyVersionInfo(versionInfo)));
    }

    private void downloadOrUpdate() {
        if (AppUtil.isNewVersion(versionCode, versionName)) {
            // Without a download address there is no link to hand on.
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            startActivity(intent);
        } else {
            ToastUtils.show("已经是最新版本了！");
        }
    }
}
