package com.valroren.huitao.util;

/**
 * Readies a response body for Gson.
 */
public class ResponseUtil {

    /**
     * Drops a leading byte-order mark and the surrounding white space; null stays null.
     */
    public static String preprocess(String json) {
        if (json == null) {
            return null;
        }
        if (json.startsWith("\uFEFF")) {
            json = json.substring(1);
        }
        return json.trim();
    }
}
