/*
 * Keeps one shared in-memory LRU cache of bitmaps keyed by string. Sizes are counted in kilobytes,
 * and the least recently used bitmaps are dropped once the total passes an eighth of the app's
 * maximum heap.
 */
package com.game.sdk.util;

import android.graphics.Bitmap;
import android.util.LruCache;

public class LruCacheUtils {
    private static LruCacheUtils instance;
    private final LruCache<String, Bitmap> mMemoryCache;

    private LruCacheUtils() {
        // an eighth of the app's memory, counted in KB
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // sizeOf counts in KB like the limit. With a 256 MB heap the limit is 262144 / 8 = 32768
        // KB, and a 100 by 100 ARGB_8888 bitmap counts 40000 / 1024 = 39.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized LruCacheUtils getInstance() {
        if (instance == null) {
            instance = new LruCacheUtils();
        }
        return instance;
    }

    public Bitmap getBitmapFromMemCache(String key) {
        // Null when the key was never added or has been evicted.
        return mMemoryCache.get(key);
    }

    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        mMemoryCache.put(key, bitmap);
    }
}
