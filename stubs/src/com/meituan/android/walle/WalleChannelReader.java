// Stand-in for Walle's channel reader, which reads a channel written into the signed APK; no such APK
// exists here, so it finds none.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
