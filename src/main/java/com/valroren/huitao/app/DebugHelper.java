package com.valroren.huitao.app;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.android.volley.VolleyLog;

/**
 * Debug aids, turned on only while MainApp.debugMode is set.
 */
public class DebugHelper {
    private static DebugHelper instance;

    public static DebugHelper getInstance() {
        if (instance == null) {
            instance = new DebugHelper();
        }
        return instance;
    }

    /**
     * Turns on Volley's log and, from API 19, WebView contents debugging.
     */
    public void init(Context context) {
        VolleyLog.DEBUG = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
