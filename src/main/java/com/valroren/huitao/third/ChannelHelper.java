/*
 * Resolves the distribution channel once per process and keeps it in a static field.
 */
package com.valroren.huitao.third;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelHelper {

    private static String channel;

    public static String getChannel(Context context) {
        // The channel Walle reads from the APK is cached. When it is empty, "qq" is used and
        // cached, so Walle is not read again.
        if (TextUtils.isEmpty(channel)) {
            channel = WalleChannelReader.getChannel(context);
            if (TextUtils.isEmpty(channel))
                channel = "qq";
        }
        return channel;
    }
}
