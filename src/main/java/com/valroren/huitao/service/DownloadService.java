/*
 * Runs one APK download at a time in a started service and shows its progress in a single
 * notification. The static start helper packs a DownloadEntry into an intent with the
 * "downloadApk" action. onStartCommand unpacks it, and startDownload hands the URL, directory and
 * file name to OkHttpUtils with a FileCallBack. The callbacks move the notification through start,
 * throttled progress, and then failure or success, always under id 10086, so each state replaces
 * the last. The shared downloading flag is set in onBefore and cleared on error or response. On
 * success, DownloadTracker records the file, and installation may start automatically.
 */
package com.valroren.huitao.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.valroren.huitao.R;
import com.valroren.huitao.app.AppConfig;
import com.valroren.huitao.bean.DownloadEntry;
import com.valroren.huitao.helper.ApkInstaller;
import com.valroren.huitao.helper.DownloadTracker;
import com.valroren.huitao.util.LogUtil;
import com.valroren.huitao.util.ToastUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadService extends Service {

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * updateProgress posts a progress notification at most once per this many milliseconds.
     */
    private final int progressIntervalMs = 400;
    private long lastProgressTime = 0;

    /**
     * Written by the download callbacks and read by startDownload; true from onBefore until
     * onError or onResponse.
     */
    private boolean downloading = false;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable, so it is driven only through startService,
        // as start does.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or any other action starts nothing; only the action and extra key written
        // by start trigger a download.
        if (intent != null && "downloadApk".equals(intent.getAction())) {
            DownloadEntry e = intent.getParcelableExtra("downloadEntry");
            startDownload(e);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(final DownloadEntry e) {
        if (e == null)
            return;
        // A second request while the flag is set only shows a toast and is dropped. The flag
        // itself is raised later, in onBefore.
        if (downloading) {
            ToastUtil.showShort(this, "已经在下载了");
            return;
        }
        // FileCallBack saves the body as e.getFileName() inside e.getDirPath() and passes that
        // File to onResponse.
        OkHttpUtils.get().url(e.getUrl()).build().execute(new FileCallBack(e.getDirPath(), e.getFileName()) {
            @Override
            public void onBefore(Request request, int id) {
                showStartNotification(e);
                downloading = true;
                Log.d("DownloadManager", "onBefore: " + id);
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction from 0 to 1, and the cast truncates, so 0.437f becomes
                // 43, not 44.
                updateProgress((int) (100 * progress));
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                downloading = false;
                showFailureNotification();
                Log.e("DownloadManager", "onError: " + e);
            }

            @Override
            public void onResponse(File response, int id) {
                downloading = false;
                showSuccessNotification(e, response);
            }

        });
    }

    /**
     * Creates the manager and builder lazily. releaseNotification nulls both after each final
     * state, so every later call site must run this first.
     */
    private void initNotification() {
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationBuilder == null)
            notificationBuilder = new NotificationCompat.Builder(this);
    }

    private void showStartNotification(DownloadEntry downloadEntry) {
        initNotification();
        // Auto-cancel makes tapping the notification dismiss it, including the final "click to
        // install" one.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setTicker("开始下载" + getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.mipmap.icon);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon));
        notificationBuilder.setContentTitle("下载中...");
        // A determinate bar with maximum 100 starting at 0, matching the percentages from
        // updateProgress.
        notificationBuilder.setProgress(100, 0, false);
        notificationManager.notify(10086, notificationBuilder.build());

        // Old saved download info is cleared as soon as a new download begins, so it never points
        // at a file being overwritten.
        DownloadTracker.clearDownloadInfo(this);
        ToastUtil.showShort(this, "开始下载...");
    }

    /**
     * Dropping the builder makes the next download start from a fresh one, without the previous
     * content text or install intent.
     */
    private void releaseNotification() {
        notificationManager = null;
        notificationBuilder = null;
    }

    public void showFailureNotification() {
        initNotification();
        String appName = getString(R.string.app_name);
        notificationBuilder.setContentTitle(appName + "下载失败");
        notificationBuilder.setTicker(appName + "下载失败");
        // Max and progress of 0 with indeterminate false removes the progress bar from the
        // notification.
        notificationBuilder.setProgress(0, 0, false);
        notificationManager.notify(10086, notificationBuilder.build());

        DownloadTracker.clearDownloadInfo(this);

        releaseNotification();
    }

    public void updateProgress(int progress) {
        // lastProgressTime starts at 0, so the first call always passes. Calls at 1000 ms and 1300
        // ms: the second is dropped because 300 < 400, and one at 1450 ms is shown. A last update
        // inside the window is skipped; the success or failure notification then replaces it.
        long now = System.currentTimeMillis();
        if (now - lastProgressTime < progressIntervalMs)
            return;
        lastProgressTime = now;

        initNotification();

        LogUtil.log("DownloadManager", "inProgress: " + progress);
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentTitle(getString(R.string.app_name) + "：" + progress + "%");
        // Clearing the ticker stops every progress update from being announced again as ticker
        // text.
        notificationBuilder.setTicker(null);
        notificationManager.notify(10086, notificationBuilder.build());
    }

    public void showSuccessNotification(DownloadEntry downloadEntry, File response) {
        initNotification();
        // 点击通知后打开安装界面
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                ApkInstaller.getInstallIntent(response.getAbsolutePath()), 0);
        String appName = getString(R.string.app_name);
        notificationBuilder.setContentTitle(appName + "下载完成");
        notificationBuilder.setTicker(appName + "下载完成");
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText("点击安装");
        notificationBuilder.setContentIntent(contentIntent);
        notificationManager.notify(10086, notificationBuilder.build());
        Log.e("test", "notifySuccess: " + AppConfig.isAutoInstall());
        // The notification with the install intent is posted either way; this setting only decides
        // whether the installer also opens right away.
        if (AppConfig.isAutoInstall()) {
            //自动安装
            ApkInstaller.startInstall(this, response.getAbsolutePath());
        }

        // The version code is stored with the file's absolute path, pairing the finished APK with
        // the release it belongs to.
        DownloadTracker.saveDownloadInfo(this, downloadEntry.getVersionCode(), response.getAbsolutePath());

        releaseNotification();
    }

    /**
     * Builds the intent with exactly the extra key and action that onStartCommand checks for.
     */
    public static void start(Context context, DownloadEntry entry) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("downloadEntry", entry);
        intent.setAction("downloadApk");
        context.startService(intent);
    }

}
