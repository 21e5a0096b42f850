// Stand-in for the Alibaba feedback SDK: keeps the ext info it is given; there is no feedback
// screen to open.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

import org.json.JSONObject;

public class FeedbackAPI {
    private static JSONObject appExtInfo;

    public static void init(Application application, String appKey) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    public static void openFeedbackActivity() {
    }
}
