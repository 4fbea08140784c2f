package com.bytedance.sdk.component.imageload.image.cache.memory;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.bytedance.sdk.component.imageload.BitmapCache;

/**
 * Builds the bitmap memory caches.
 */
public final class MemoryCacheFactory {

    private MemoryCacheFactory() {
    }

    /**
     * An LRU of bitmaps up to 1/8 of the heap, counted by their byte size. The caches live only as
     * long as the process, so the version of their disk entry does not change what they hold.
     */
    public static BitmapCache create(int version) {
        // The limit is in bytes because sizeOf uses getByteCount; a 256 MB heap gives 32 MB.
        final LruCache<String, Bitmap> lru = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        // The raw LRU has no null checks; wrap adds them, since LruCache throws on a null key or
        // value.
        return wrap(new BitmapCache() {
            @Override
            public Bitmap get(String key) {
                return lru.get(key);
            }

            @Override
            public boolean put(String key, Bitmap value) {
                lru.put(key, value);
                return true;
            }

            @Override
            public boolean remove(String key) {
                return lru.remove(key) != null;
            }
        });
    }

    /**
     * Guards a cache: null keys and values are refused, and a bitmap recycled since it was stored is
     * dropped instead of returned.
     */
    public static BitmapCache wrap(final BitmapCache cache) {
        return new BitmapCache() {
            @Override
            public Bitmap get(String key) {
                if (key == null) return null;
                Bitmap bitmap = cache.get(key);
                // A recycled bitmap can no longer be drawn, so it is evicted on the read that
                // finds it.
                if (bitmap != null && bitmap.isRecycled()) {
                    cache.remove(key);
                    return null;
                }
                return bitmap;
            }

            @Override
            public boolean put(String key, Bitmap value) {
                // Refusing recycled bitmaps here keeps get from ever having to drop one stored in
                // that state.
                if (key == null || value == null || value.isRecycled()) return false;
                return cache.put(key, value);
            }

            @Override
            public boolean remove(String key) {
                return key != null && cache.remove(key);
            }
        };
    }
}
