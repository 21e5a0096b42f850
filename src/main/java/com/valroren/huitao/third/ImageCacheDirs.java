/*
 * Gives the location of the image disk-cache folder inside the app's internal cache directory.
 */
package com.valroren.huitao.third;

import android.content.Context;

import java.io.File;

public class ImageCacheDirs {

    public static File getDiskCacheDir(Context context) {
        File file = context.getCacheDir();
        if (file == null) {
            // Callers must handle null. The folder itself is not created here.
            return null;
        }
        return new File(file, "image_manager_disk_cache");
    }
}
