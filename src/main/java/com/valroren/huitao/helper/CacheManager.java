/*
 * Measures and deletes the request cache from RequestHelper and the image cache from
 * ImageCacheDirs, and names the directory apk downloads go to.
 */
package com.valroren.huitao.helper;

import android.content.Context;

import com.valroren.huitao.app.MainApp;
import com.valroren.huitao.network.RequestHelper;
import com.valroren.huitao.third.ImageCacheDirs;
import com.valroren.huitao.util.FileHelper;
import com.valroren.huitao.util.FileSizeHelper;

import java.io.File;

public class CacheManager {
    /**
     * Sums FileSizeHelper.getFileSize(dir, 3) for each cache dir that exists; a null or missing
     * dir adds nothing, so with neither present the result is 0.
     */
    public static double getCacheSize(Context context) {
        File volleyCache = RequestHelper.volleyCacheDir(context);

        double size = 0;

        if (volleyCache != null && volleyCache.exists()) {
            size += FileSizeHelper.getFileSize(volleyCache, 3);
        }

        File imageCache = ImageCacheDirs.getDiskCacheDir(context);

        if (imageCache != null && imageCache.exists()) {
            size += FileSizeHelper.getFileSize(imageCache, 3);
        }

        return size;
    }

    /**
     * Returns the app's external files dir with "/apk" appended; nothing here creates that
     * directory.
     */
    public static String getApkDir() {
        String path = MainApp.getInstance().getExternalFilesDir(null).getAbsolutePath();
        return path + "/apk";
    }

    public static void clearCache(Context context) {
        File volleyCache = RequestHelper.volleyCacheDir(context);
        File imageCache = ImageCacheDirs.getDiskCacheDir(context);

        FileHelper.deleteFile(volleyCache);
        FileHelper.deleteFile(imageCache);
    }
}
