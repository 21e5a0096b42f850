package com.valroren.huitao.third;

import android.content.Context;
import android.text.TextUtils;

import com.d.a.b_2;

import java.util.HashMap;

public class AnalyticsHelper {

    public static void onResume(Context context) {
        b_2.b(context);
    }

    public static void initAnalytics(Context context, String channel) {
        b_2.b_3 appInfo = new b_2.b_3(context, "YOUR_UMENG_APP_KEY", channel);
        b_2.a(appInfo);
        b_2.a(false);
    }

    public static void trackEvent(Context context, String eventID, String label) {
        if (TextUtils.isEmpty(label)) {
            b_2.a(context, eventID);
        } else {
            b_2.a(context, eventID, label);
        }
    }

    public static void onPause(Context context) {
        b_2.a(context);
    }

    public static void onEvent(Context context, String s) {
        b_2.a(context, s);
    }

    public static void login(Context context) {
        b_2.a(context, "__login", new HashMap<String, String>());
    }
}
