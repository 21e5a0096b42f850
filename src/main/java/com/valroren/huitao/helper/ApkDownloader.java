/*
 * Hands the apk URL and version code from a VersionInfo to DownloadService as one DownloadEntry,
 * to be saved as zht.apk under CacheManager.getApkDir().
 */
package com.valroren.huitao.helper;

import android.content.Context;
import android.util.Log;

import com.valroren.huitao.bean.DownloadEntry;
import com.valroren.huitao.bean.VersionInfo;
import com.valroren.huitao.service.DownloadService;

public class ApkDownloader {

    static public void download(Context context, VersionInfo info) {

        Log.d("test", "downloadApk: " + info.getApkUrl());
        DownloadEntry downloadEntry = new DownloadEntry();
        downloadEntry.setDirPath(CacheManager.getApkDir());
        // A fixed name, so every download targets the same path in that directory.
        downloadEntry.setFileName("zht.apk");
        downloadEntry.setUrl(info.getApkUrl());
        downloadEntry.setVersionCode(info.getVersionCode());
        DownloadService.start(context, downloadEntry);
    }
}
