/*
 * Downloads an APK through the system DownloadManager into the public Downloads folder and
 * installs it once its MD5 matches the expected digest. Each start command reads url, file name,
 * md5 and update flag from the intent. A file that is already valid goes straight to install.
 * Otherwise the file is deleted, the download id saved in UserStore is cancelled, and a new
 * download is enqueued. The current id is kept both in downloadId and in UserStore, and
 * startDownload, installDownloadedFile and onDestroy all share it.
 */
package com.melvitro.hivebox.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.melvitro.hivebox.common.util.AppUtil;
import com.melvitro.hivebox.common.utils.FileUtils;
import com.melvitro.hivebox.common.util.Logger;
import com.melvitro.hivebox.core.bus.EventBus;
import com.melvitro.hivebox.data.UserStore;

import java.io.File;
import java.util.Random;

public class DownloadService extends Service {
    private DownloadManager downloadManager;
    private String fileName = "";
    private String downloadUrl = "";
    private BroadcastReceiver downloadReceiver = new DownloadReceiver(this);
    /**
     * A null md5 never matches, because equalsIgnoreCase(null) is false, so the file is always
     * downloaded again in that case.
     */
    private String md5 = "";
    private String updateFlag = "";
    /**
     * Set by enqueue, or loaded from UserStore just before a new download is started. onDestroy
     * removes it, and so does installDownloadedFile when the file fails its check.
     */
    long downloadId;


    /**
     * 查询下载任务的状态，查询不到时返回-1
     *
     * @param id
     * @return
     */
    final int getDownloadStatus(long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        int status = -1;
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void onDestroy() {
        Logger.debug("DownService stop!!!!!!");
        unregisterReceiver(downloadReceiver);
        // DownloadManager.remove cancels the task if it is still running and deletes any partial
        // or complete file, so stopping the service discards the download.
        downloadManager.remove(downloadId);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addAction("finish");
        // Registered on every start command before the early return, so the receiver listens even
        // when no download is started.
        registerReceiver(downloadReceiver, intentFilter);


        // START_STICKY lets the system restart the service with a null intent. A fresh instance
        // then keeps the empty defaults and returns at the next check.
        if (intent != null) {
            downloadUrl = intent.getStringExtra("downurl");
            fileName = intent.getStringExtra("downname");
            md5 = intent.getStringExtra("md5");
            updateFlag = intent.getStringExtra("updateFlag");
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(downloadUrl))
            return START_STICKY;
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (!isFileValid(file, md5)) {//不存在文件或要求更新时，删除文件，重新下载
            file.delete();
            // Cancelling the id saved by an earlier run keeps two tasks from writing the same
            // file; -1 means no id is stored.
            downloadId = UserStore.getDownloadId();
            if (downloadId != -1) {
                downloadManager.remove(downloadId);
            }
            startDownload(downloadUrl, fileName);
        } else {//存在有效的文件
            installDownloadedFile();
        }
        return START_STICKY;
    }

    final void installDownloadedFile() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file != null && file.exists() && file.isFile() && FileUtils.getFileMd5(file).equalsIgnoreCase(md5)) {
            // If AppUtil reports the app in the foreground, install goes through the
            // "app_dialog_install" bus event, which carries the update flag and the file.
            // Otherwise the installer is launched directly.
            if (AppUtil.isAppForeground(this)) {
                Bundle argument = new Bundle();
                argument.putString("updateFlag", updateFlag);
                argument.putSerializable("file", file);
                EventBus.getInstance().post("app_dialog_install", argument);
            } else {
                AppUtil.installApk(this, file);
            }

        } else {
            downloadManager.remove(downloadId);
        }
    }

    /**
     * 开始系统下载
     *
     * @param downloadUrl
     * @param fileName
     */
    private void startDownload(String downloadUrl, String fileName) {
        //在下载地址后追加随机参数
        downloadUrl = downloadUrl + "?v=" + (new Random().nextInt(9000) + 1000);
        // The random suffix above comes from nextInt(9000), which gives 0 to 8999, so it is always
        // between 1000 and 9999; for example, 42 gives "?v=1042".
        Logger.debug("upgrade url:" + downloadUrl);
        DownloadManager.Request down = new DownloadManager.Request(Uri.parse(downloadUrl));
        down.setTitle("云柜管家");
        down.setDescription("");
        down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        down.setVisibleInDownloadsUi(false);

        down.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        down.setAllowedOverRoaming(false);
        //设置文件类型
        down.setMimeType("application/vnd.android.package-archive");
        //设置文件保存路径
        down.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        downloadId = downloadManager.enqueue(down);
        // Persisted so that a later start command can cancel this task even after this service
        // instance is gone.
        UserStore.saveDownloadId(downloadId);

    }

    final void stopDownloadService() {
        Logger.debug("stopSs===================");
        stopSelf();
    }

    /**
     * 检查文件的有效性
     *
     * @param file
     * @return
     */
    boolean isFileValid(File file, String md5) {
        return file != null && file.exists() && file.isFile() && FileUtils.getFileMd5(file).equalsIgnoreCase(md5);
    }


}
