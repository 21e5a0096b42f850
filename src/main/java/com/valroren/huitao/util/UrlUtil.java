/*
 * Turns a null or empty URL into an empty string, and gives a protocol-relative URL starting with
 * "//" the "http:" scheme.
 */
package com.valroren.huitao.util;

import android.text.TextUtils;

/**
 * url转换工具,比如替换协议
 */
public class UrlUtil {

    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (url.startsWith("//")) {
                url = "http:" + url;
            }
        }
        return url;
    }
}
