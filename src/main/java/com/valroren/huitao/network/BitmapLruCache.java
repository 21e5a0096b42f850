/*
 * URL-keyed memory cache of decoded bitmaps for Volley's ImageLoader. Its limit counts total bytes
 * rather than entries, because sizeOf reports each bitmap's byte size.
 */
package com.valroren.huitao.network;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap>
        implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    protected int bitmapSize(String key, Bitmap defValue) {
        // Bytes per row times rows; for example, a 100x50 ARGB_8888 bitmap has 400-byte rows,
        // giving 400 * 50 = 20000 bytes.
        return defValue.getRowBytes() * defValue.getHeight();
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return bitmapSize(key, value);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
