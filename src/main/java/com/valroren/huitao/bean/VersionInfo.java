/*
 * Describes one release offered as an update: a version code and name, the apk download URL and
 * the text shown in the update dialog.
 */
package com.valroren.huitao.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class VersionInfo implements Serializable {
    private int versionCode;
    private String versionName;
    private String apkUrl;
    private String content;

    public String getApkUrl() {
        return apkUrl;
    }

    public String getContent() {
        return content;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * True only when versionCode is not 0 and content, apkUrl and versionName are all non-null and
     * non-empty; e.g. code 12 with an empty apkUrl gives false.
     */
    public boolean isAvailable() {
        if (versionCode == 0 || TextUtils.isEmpty(content) || TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(versionName)) {
            return false;
        }
        return true;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
