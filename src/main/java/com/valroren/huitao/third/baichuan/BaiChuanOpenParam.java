/*
 * Parcelable value describing what a Baichuan trade page should open: a URL, the cart or the order
 * list, plus the URL and an isv code. Fields are set only through the constructors, so instances
 * can be passed through intents unchanged.
 */
package com.valroren.huitao.third.baichuan;

import android.os.Parcel;
import android.os.Parcelable;

public class BaiChuanOpenParam implements Parcelable {
    /**
     * Codes stored in openType; isUrlType checks only TYPE_URL.
     */
    public static final byte TYPE_URL = 1;
    public static final byte TYPE_CART = 2;
    public static final byte TYPE_ORDER = 3;

    private byte openType;
    private String url;
    private String isvCode;

    /**
     * Leaves openType at 0, which matches none of the TYPE constants, with url and isvCode null.
     */
    public BaiChuanOpenParam() {}

    public BaiChuanOpenParam(byte openType, String url, String isvCode) {
        this.openType = openType;
        this.url = url;
        this.isvCode = isvCode;
    }

    public String getIsvCode() {
        return isvCode;
    }

    public String getUrl() {
        return url;
    }

    public byte getOpenType() {
        return openType;
    }

    public boolean isUrlType() {
        return openType == TYPE_URL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (byte, url, isvCode) must match the read order in the Parcel constructor
        // below, or fields come back shifted.
        dest.writeByte(this.openType);
        dest.writeString(this.url);
        dest.writeString(this.isvCode);
    }

    protected BaiChuanOpenParam(Parcel in) {
        this.openType = in.readByte();
        this.url = in.readString();
        this.isvCode = in.readString();
    }

    public static final Creator<BaiChuanOpenParam> CREATOR = new Creator<BaiChuanOpenParam>() {
        @Override
        public BaiChuanOpenParam createFromParcel(Parcel source) {
            return new BaiChuanOpenParam(source);
        }

        @Override
        public BaiChuanOpenParam[] newArray(int size) {
            return new BaiChuanOpenParam[size];
        }
    };
}
