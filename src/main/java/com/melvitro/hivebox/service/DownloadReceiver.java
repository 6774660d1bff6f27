/*
 * Listens on behalf of a DownloadService, reading its downloadId and calling back into it.
 */
package com.melvitro.hivebox.service;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The download service's broadcasts: its finished download is installed, and "finish" stops the
 * service.
 */
class DownloadReceiver extends BroadcastReceiver {
    private final DownloadService service;

    DownloadReceiver(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // Defaults to -1 when the extra is missing, so such a broadcast matches only if the
            // service's downloadId is also -1.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The completion broadcast can name other downloads, and a failed download completes
            // too, so only the service's own successful download is installed.
            if (id == service.downloadId && service.getDownloadStatus(id) == DownloadManager.STATUS_SUCCESSFUL) {
                service.installDownloadedFile();
            }
        } else if ("finish".equals(intent.getAction())) {
            service.stopDownloadService();
        }
    }
}
