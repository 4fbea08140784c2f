/*
 * Exposes the image manager through a static factory that builds an ImageLoaderManager from a
 * context and config, then passes work to it. New requests become builders bound to that manager.
 * Writes copy a whole file into the stream cache registered for one directory. Reads search every
 * registered byte-array cache, then every stream cache, and return the first hit. Both derive the
 * key from the storage path when none is given.
 */
package com.bytedance.sdk.component.d.image;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.imageload.ByteArrayCache;
import com.bytedance.sdk.component.imageload.ImageLoaderConfig;
import com.bytedance.sdk.component.imageload.ImageManager;
import com.bytedance.sdk.component.imageload.ImageRequestBuilder;
import com.bytedance.sdk.component.imageload.KeyValueCache;
import com.bytedance.sdk.component.imageload.StreamCache;
import com.bytedance.sdk.component.imageload.util.DiskCacheUtils;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

public class ImageLoaderImpl implements ImageManager {

    /**
     * Volatile so the manager set in init is visible to other threads.
     */
    private volatile ImageLoaderManager manager;

    private ImageLoaderImpl() {
    }

    private void init(Context context, ImageLoaderConfig config) {
        // A null config is replaced by DefaultConfigs.createDefault, so the manager is never built
        // from a null config here.
        if (config == null) config = DefaultConfigs.createDefault(context);
        this.manager = new ImageLoaderManager(context, config);
    }

    /**
     * The constructor is private, so instances come from here with init already run.
     */
    public static ImageManager create(Context context, ImageLoaderConfig config) {
        ImageLoaderImpl impl = new ImageLoaderImpl();
        impl.init(context, config);
        return impl;
    }

    @Override
    public ImageRequestBuilder newRequest(String url) {
        return new ImageRequestTask.Builder(manager).setImageUrl(url);
    }

    @Override
    public boolean writeStream(String storagePath, String key, String cacheDir) {
        if (manager == null) return false;
        if (TextUtils.isEmpty(cacheDir)) return false;
        // Writes the file at storagePath into the cache of directory cacheDir. A given key takes
        // priority; storagePath is only used to build one when key is empty.
        if (TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(storagePath)) return false;
            key = ImageKeys.createKey(storagePath);
        }
        // getStreamCache creates and registers a cache for that directory if none exists, so even
        // a failed write leaves one behind.
        KeyValueCache cache = manager.getStreamCache(cacheDir);
        // Even with an explicit key, storagePath must name a readable file, because its bytes are
        // the value stored.
        if (cache == null || TextUtils.isEmpty(storagePath)) return false;
        // The whole file is read into memory before put; a missing or unreadable file ends in an
        // IOException and returns false.
        try (InputStream in = new FileInputStream(storagePath)) {
            return cache.put(key, DiskCacheUtils.readFully(in));
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public @Nullable
    InputStream readStream(String storagePath, String key) {
        if (manager == null) return null;
        if (TextUtils.isEmpty(key)) {
            if (TextUtils.isEmpty(storagePath)) return null;
            key = ImageKeys.createKey(storagePath);
        }
        {
            // A key held in both kinds of cache is served from the byte cache, as a
            // ByteArrayInputStream over the cached array.
            Collection<ByteArrayCache> byteCaches = manager.getAllByteCaches();
            if (byteCaches != null) {
                for (ByteArrayCache byteCache : byteCaches) {
                    byte[] bytes = byteCache.get(key);
                    if (bytes != null) return new ByteArrayInputStream(bytes);
                }
            }
        }
        {
            Collection<StreamCache> streamCaches = manager.getAllStreamCaches();
            if (streamCaches != null) {
                for (StreamCache streamCache : streamCaches) {
                    InputStream stream = streamCache.openStream(key);
                    if (stream != null) return stream;
                }
            }
        }
        return null;
    }
}
