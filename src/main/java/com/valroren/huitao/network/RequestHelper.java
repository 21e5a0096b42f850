/*
 * Holds a process-wide Volley queue and an image loader. init must run before add or cancelAll,
 * since both use the static queue; MainApp calls init from onCreate.
 */
package com.valroren.huitao.network;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import java.io.File;

public class RequestHelper {
    private static RequestQueue queue;
    private static ImageLoader imageLoader;

    public static void init(Context context) {
        // Disk cache capped at 20 MiB, that is 20971520 bytes.
        int diskCacheSize = 20 * 1024 * 1024;
        queue = Volley.newRequestQueue(context, null, diskCacheSize);
        int memClass = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getMemoryClass();
        // One sixteenth of the app's memory class, in bytes; for example, a 64 MB class gives
        // 1048576 * 64 / 16 = 4194304 bytes for bitmaps.
        int memCacheLimit = 1024 * 1024 * memClass / 16;
        imageLoader = new ImageLoader(queue, new BitmapLruCache(memCacheLimit));
    }

    public static void add(Request<?> request, Object tag) {
        if (tag != null) {
            request.setTag(tag);
        }
        // Every added request gets a 10-second initial timeout and up to 2 retries with the
        // default backoff multiplier, replacing any policy it already had.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(
                10000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        );
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    public static void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    public static File volleyCacheDir(Context context) {
        return new File(context.getCacheDir(), "volley");
    }
}
