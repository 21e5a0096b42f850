/*
 * Glide module that sets Glide's disk cache when Glide initialises. registerComponents adds
 * nothing.
 */
package com.valroren.huitao.third;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

public class MyGlideModule implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 40 * 1024 = 41,943,040 bytes, that is 40 MiB, kept in the app's internal cache
        // directory.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1024 * 40 * 1024));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
