/*
 * Reads, writes and removes string values in private SharedPreferences files. It uses the file
 * named by DEFAULT_SP_NAME unless a file name is given.
 */
package com.valroren.huitao.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences只能存储
 *  boolean
 *  string
 *  float
 *  int
 *  long
 *  stringSet
 */
public class SharedPrefsHelper {

    private static final String DEFAULT_SP_NAME = "default_sp";

    /**
     * Removes only from the default file, not from named ones.
     */
    public static void removePref(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putPref(Context context, String key, String value) {
        putPref(context, DEFAULT_SP_NAME, key, value);
    }

    public static void putPref(Context context, String prefName, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes on the calling thread, and its boolean result is dropped.
        editor.commit();
    }

    public static String getPref(Context context, String key, String defaultValue) {
        return getPref(context, DEFAULT_SP_NAME, key, defaultValue);
    }

    public static String getPref(Context context, String prefName, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // getString returns defaultValue when the key is absent, and throws ClassCastException if
        // the key holds a value that is not a string.
        return preferences.getString(key, defaultValue);
    }

}
