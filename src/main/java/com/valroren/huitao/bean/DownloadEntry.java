/*
 * Carries one download job between components as a Parcelable: the source URL, the target folder,
 * the file name and the version code of the file. CREATOR rebuilds an entry through the protected
 * Parcel constructor, so any new field has to be written and read at the same place in both.
 */
package com.valroren.huitao.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What DownloadService fetches: the file's URL, where it is saved, and the version it holds.
 * Read order in the Parcel constructor must match writeToParcel.
 */
public class DownloadEntry implements Parcelable {
    private String url;
    private String dirPath;
    private String fileName;
    private int versionCode;

    /**
     * Builds an empty entry to be filled through the setters; until then the strings stay null and
     * versionCode stays 0.
     */
    public DownloadEntry() {
    }

    protected DownloadEntry(Parcel in) {
        url = in.readString();
        dirPath = in.readString();
        fileName = in.readString();
        // readString gives back null where writeString was given null, so unset fields survive the
        // round trip.
        versionCode = in.readInt();
    }

    public static final Creator<DownloadEntry> CREATOR = new Creator<DownloadEntry>() {
        @Override
        public DownloadEntry createFromParcel(Parcel in) {
            return new DownloadEntry(in);
        }

        @Override
        public DownloadEntry[] newArray(int size) {
            return new DownloadEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(dirPath);
        dest.writeString(fileName);
        dest.writeInt(versionCode);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
