/*
 * Stores two unrelated JSON strings through SharedPrefsHelper, each under a fixed key: the
 * downloaded apk's version code and path as an ApkInfo, and the search history list that
 * SearchHistoryStore builds.
 */
package com.valroren.huitao.helper;

import android.content.Context;

import com.valroren.huitao.bean.ApkInfo;
import com.valroren.huitao.util.SharedPrefsHelper;

public class DownloadTracker {
    private static final String DOWNLOAD_PREF_KEY = "ApkDownloadMsg";
    private static final String HISTORY_PREF_KEY = "SearchHistoryJson";



    /**
     * Passes null to ApkInfo.fromJsonString when nothing was saved or after clearDownloadInfo.
     */
    public static ApkInfo getDownloadInfo(Context context) {
        String json = SharedPrefsHelper.getPref(context, DOWNLOAD_PREF_KEY, null);
        return ApkInfo.fromJsonString(json);
    }

    /**
     * Each save replaces the earlier record, so only the latest download is remembered.
     */
    public static void saveDownloadInfo(Context context, int versionCode, String path) {
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setVersionCode(versionCode);
        apkInfo.setDownloadPath(path);

        SharedPrefsHelper.putPref(context, DOWNLOAD_PREF_KEY, ApkInfo.toJsonString(apkInfo));
    }

    public static void saveSearchHistory(Context context, String json) {
        SharedPrefsHelper.putPref(context, HISTORY_PREF_KEY, json);
    }

    public static void clearDownloadInfo(Context context) {
        SharedPrefsHelper.removePref(context, DOWNLOAD_PREF_KEY);
    }

    /**
     * Null when no history was saved or after clearSearchHistory.
     */
    public static String getSearchHistoryJson(Context context) {
        return SharedPrefsHelper.getPref(context, HISTORY_PREF_KEY, null);
    }

    public static void clearSearchHistory(Context context) {
        SharedPrefsHelper.removePref(context, HISTORY_PREF_KEY);
    }
}
