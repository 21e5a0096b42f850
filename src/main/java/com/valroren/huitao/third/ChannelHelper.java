package com.valroren.huitao.third;

import android.content.Context;
import android.text.TextUtils;

import com.b.a.a.g;

public class ChannelHelper {

    private static String channel;

    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            channel = g.a(context);
            if (TextUtils.isEmpty(channel))
                channel = "qq";
        }
        return channel;
    }
}
