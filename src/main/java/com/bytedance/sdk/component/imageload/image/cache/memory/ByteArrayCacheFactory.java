package com.bytedance.sdk.component.imageload.image.cache.memory;

import android.util.LruCache;

import com.bytedance.sdk.component.imageload.ByteArrayCache;

/**
 * Builds the default in-memory byte cache.
 */
public final class ByteArrayCacheFactory {

    private ByteArrayCacheFactory() {
    }

    /**
     * An LRU of byte arrays up to 1/16 of the heap. The caches live only as long as the process, so
     * the version of their disk entry does not change what they hold.
     */
    public static ByteArrayCache create(int version) {
        // The limit is in bytes because sizeOf returns the array length; min keeps it within int
        // for LruCache. A 256 MB heap gives 16 MB.
        final LruCache<String, byte[]> lru = new LruCache<String, byte[]>((int) Math.min(Runtime.getRuntime().maxMemory() / 16, Integer.MAX_VALUE)) {
            @Override
            protected int sizeOf(String key, byte[] value) {
                return value.length;
            }
        };
        return new ByteArrayCache() {
            @Override
            public byte[] get(String key) {
                // LruCache throws on a null key, so null keys are turned into a miss or a refusal
                // here.
                return key == null ? null : lru.get(key);
            }

            @Override
            public boolean put(String key, byte[] value) {
                if (key == null || value == null) return false;
                lru.put(key, value);
                return true;
            }

            @Override
            public boolean remove(String key) {
                return key != null && lru.remove(key) != null;
            }
        };
    }
}
