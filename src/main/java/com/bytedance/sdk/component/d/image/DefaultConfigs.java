/*
 * Built either by createDefault, which points the disk cache at a folder under the app's cache
 * directory, or directly with any entry, including null as ImageConfigs.resolve passes. The
 * getters only hand back what was stored.
 */
package com.bytedance.sdk.component.d.image;

import android.content.Context;

import com.bytedance.sdk.component.imageload.BitmapCache;
import com.bytedance.sdk.component.imageload.ByteArrayCache;
import com.bytedance.sdk.component.imageload.CacheKeyFactory;
import com.bytedance.sdk.component.imageload.DiskCacheEntry;
import com.bytedance.sdk.component.imageload.ImageLoaderConfig;
import com.bytedance.sdk.component.imageload.RequestHandler;
import com.bytedance.sdk.component.imageload.StreamCache;
import com.bytedance.sdk.component.imageload.StringCallback;
import com.bytedance.sdk.component.imageload.image.cache.CacheUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * The config used when none is given: caches on disk in the app's cache folder; every other service
 * is left null, so the manager builds its default.
 */
public class DefaultConfigs implements ImageLoaderConfig {

    /**
     * Returned as is by getDiskCache. It is null when the config was built through
     * ImageConfigs.resolve.
     */
    private final DiskCacheEntry diskCache;

    /**
     * Package-private, so only code in this package can supply an entry directly.
     */
    DefaultConfigs(DiskCacheEntry diskCache) {
        this.diskCache = diskCache;
    }

    public static ImageLoaderConfig createDefault(Context context) {
        // The entry is made here, but its folder is only created when the entry's isValid is
        // called, which makes it if missing.
        return new DefaultConfigs(CacheUtils.createEntry(new File(context.getCacheDir(), "image_cache")));
    }

    @Override
    public ExecutorService getExecutorService() {
        return null;
    }

    @Override
    public RequestHandler getRequestHandler() {
        return null;
    }

    @Override
    public StreamCache getStreamCache() {
        return null;
    }

    @Override
    public ByteArrayCache getByteCache() {
        return null;
    }

    @Override
    public CacheKeyFactory getKeyFactory() {
        return null;
    }

    @Override
    public BitmapCache getBitmapCache() {
        return null;
    }

    @Override
    public DiskCacheEntry getDiskCache() {
        // The only getter that can return something other than null.
        return diskCache;
    }

    @Override
    public StringCallback getLogger() {
        return null;
    }
}
