/*
 * Static wrappers around the Umeng MobclickAgent analytics SDK. initAnalytics configures it with
 * an app key and the distribution channel. onResume and onPause report page sessions and are
 * called in pairs from activity lifecycles. The remaining methods forward custom events.
 */
package com.valroren.huitao.third;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AnalyticsHelper {

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void initAnalytics(Context context, String channel) {
        MobclickAgent.UMAnalyticsConfig appInfo = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY", channel);
        MobclickAgent.startWithConfigure(appInfo);
        MobclickAgent.setDebugMode(false);
    }

    public static void trackEvent(Context context, String eventID, String label) {
        // A null or empty label sends the event without a label rather than with an empty one.
        if (TextUtils.isEmpty(label)) {
            MobclickAgent.onEvent(context, eventID);
        } else {
            MobclickAgent.onEvent(context, eventID, label);
        }
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onEvent(Context context, String eventID) {
        MobclickAgent.onEvent(context, eventID);
    }

    public static void login(Context context) {
        // The login event carries an empty attribute map.
        MobclickAgent.onEvent(context, "__login", new HashMap<String, String>());
    }
}
