/*
 * Gson-backed holder for a downloaded package's path and version code. It converts to and from a
 * JSON string and can check whether the file is still on disk.
 */
package com.valroren.huitao.bean;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;

public class ApkInfo implements Serializable {
    private String downloadPath;
    private int versionCode;

    public static ApkInfo fromJsonString(@Nullable String json) {
        // Null or empty input returns null without calling Gson; a malformed non-empty string
        // still makes Gson throw.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, ApkInfo.class);
    }

    public static String toJsonString(@Nullable ApkInfo apkInfo) {
        // A null object maps to an empty string, which fromJsonString maps back to null.
        return null == apkInfo ? "" : new Gson().toJson(apkInfo);
    }

    public boolean apkExists() {
        return !TextUtils.isEmpty(downloadPath) && new File(downloadPath).exists();
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
