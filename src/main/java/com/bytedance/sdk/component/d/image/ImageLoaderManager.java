/*
 * Holds the shared state behind the image loader: one bitmap, byte-array and stream cache per disk
 * cache directory, plus a lazily built executor, logger, key factory and request handler, and a
 * map of request tasks. Each cache getter looks up the directory's file path and, on a miss,
 * builds a cache from the resolved config's implementation or a default, then stores it for later
 * calls. Single-instance services follow the same preference and are kept after their first get.
 * The getAll methods expose what has been registered so far, so callers can search every cache.
 */
package com.bytedance.sdk.component.d.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.imageload.BitmapCache;
import com.bytedance.sdk.component.imageload.ByteArrayCache;
import com.bytedance.sdk.component.imageload.CacheKeyFactory;
import com.bytedance.sdk.component.imageload.DiskCacheEntry;
import com.bytedance.sdk.component.imageload.ImageLoaderConfig;
import com.bytedance.sdk.component.imageload.RequestHandler;
import com.bytedance.sdk.component.imageload.StreamCache;
import com.bytedance.sdk.component.imageload.StringCallback;
import com.bytedance.sdk.component.imageload.handler.RequestHandlerFactory;
import com.bytedance.sdk.component.imageload.image.cache.CacheUtils;
import com.bytedance.sdk.component.imageload.image.cache.disk.DiskStreamCache;
import com.bytedance.sdk.component.imageload.image.cache.memory.ByteArrayCacheFactory;
import com.bytedance.sdk.component.imageload.image.cache.memory.MemoryCacheFactory;
import com.bytedance.sdk.component.imageload.image.options.RequestOptions;
import com.bytedance.sdk.component.imageload.util.DiskCacheUtils;
import com.bytedance.sdk.component.imageload.util.ThreadPools;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class ImageLoaderManager {

    // Caches below are keyed by the path of their disk cache entry
    private Map<String, BitmapCache> memoryCaches;

    //缓存的对象为字节数据。
    private Map<String, ByteArrayCache> byteCaches;

    private Map<String, StreamCache> streamCaches;

    private RequestHandler requestHandler;

    private CacheKeyFactory keyFactory;

    private ExecutorService executor;

    private final ImageLoaderConfig config;

    private StringCallback logger;

    /**
     * Concurrent map from a request key to the tasks listed under it; getRequestsByKey hands out
     * this live map, so callers change the manager's state directly.
     */
    private Map<String, List<ImageRequestTask>> requestsByKey;

    public ImageLoaderManager(Context context, ImageLoaderConfig config) {
        this.requestsByKey = new ConcurrentHashMap<>();
        this.memoryCaches = new HashMap<>();
        this.byteCaches = new HashMap<>();
        this.streamCaches = new HashMap<>();
        // The resolved config backs every resolve method below, while the disk cache given to
        // CacheUtils is read from the config as passed in.
        this.config = ImageConfigs.resolve(config);
        CacheUtils.setCache(context, config.getDiskCache());
    }

    private StreamCache resolveStreamCache(DiskCacheEntry entry) {
        // A configured stream cache is returned for every entry, so that one instance is stored
        // under each directory name; otherwise each directory gets a DiskStreamCache sized by its
        // entry and running on the shared executor.
        StreamCache streamCache = config.getStreamCache();
        if (streamCache != null) return streamCache;
        return new DiskStreamCache(entry.getFile(), entry.getSize(), getExecutor());
    }

    private ByteArrayCache resolveByteCache(DiskCacheEntry entry) {
        ByteArrayCache byteCache = config.getByteCache();
        if (byteCache != null) return byteCache;
        // Without a configured byte cache, ByteArrayCacheFactory builds one from the entry's
        // version.
        return ByteArrayCacheFactory.create(entry.getVersion());
    }

    private CacheKeyFactory resolveKeyFactory() {
        CacheKeyFactory keyFactory = config.getKeyFactory();
        if (keyFactory != null) return keyFactory;
        return DiskCacheUtils.createKeyFactory();
    }

    private ExecutorService resolveExecutor() {
        ExecutorService executor = config.getExecutorService();
        if (executor != null) return executor;
        return ThreadPools.defaultExecutor();
    }

    private StringCallback resolveLogger() {

        StringCallback logger = config.getLogger();
        // Without a configured logger a LoggerProxy is used, so getLogger never returns null.
        return logger != null ? logger : new LoggerProxy();
    }

    private RequestHandler resolveRequestHandler() {
        RequestHandler handler = config.getRequestHandler();
        return handler != null ? handler : RequestHandlerFactory.create();
    }

    private BitmapCache resolveMemoryCache(DiskCacheEntry entry) {
        BitmapCache cache = config.getBitmapCache();
        // A configured bitmap cache is passed through MemoryCacheFactory.wrap on each directory's
        // first miss; without one, the factory builds a cache from the entry's version.
        if (cache != null) return MemoryCacheFactory.wrap(cache);
        return MemoryCacheFactory.create(entry.getVersion());
    }

    public Map<String, List<ImageRequestTask>> getRequestsByKey() {
        return requestsByKey;
    }

    /**
     * The first call fixes the executor for the manager's lifetime; DiskStreamCache instances
     * receive it through this getter.
     */
    public ExecutorService getExecutor() {
        if (executor == null)
            executor = resolveExecutor();
        return executor;
    }

    /**
     * Returns the map's live values view, so caches registered later by getByteCache show up in
     * it; directories never requested through getByteCache are not searched.
     */
    public Collection<ByteArrayCache> getAllByteCaches() {
        return byteCaches.values();
    }

    public StringCallback getLogger() {
        if (logger == null)
            logger = resolveLogger();
        return logger;
    }

    public ByteArrayCache getByteCache(DiskCacheEntry entry) {
        if (entry == null)
            entry = CacheUtils.emptyEntry();
        // The file path is the only map key, so a later entry for the same path reuses the first
        // cache even if its size or version differs.
        String cacheName = entry.getFile().toString();
        ByteArrayCache byteCache = byteCaches.get(cacheName);
        if (byteCache == null) {
            byteCache = resolveByteCache(entry);
            byteCaches.put(cacheName, byteCache);
        }
        return byteCache;
    }

    public CacheKeyFactory getKeyFactory() {
        if (keyFactory == null)
            keyFactory = resolveKeyFactory();
        return keyFactory;
    }

    public RequestHandler getRequestHandler() {
        if (requestHandler == null)
            requestHandler = resolveRequestHandler();
        return requestHandler;
    }

    public Collection<StreamCache> getAllStreamCaches() {
        return streamCaches.values();
    }

    public RequestOptions createRequestOptions(ImageRequestTask task) {
        ImageView.ScaleType scaleType = task.getScaleType();
        // A missing scale type or bitmap config falls back to the RequestOptions defaults; width
        // and height pass through with no default applied.
        if (scaleType == null) scaleType = RequestOptions.DEFAULT_SCALE_TYPE;
        Bitmap.Config bitmapConfig = task.getBitmapConfig();
        if (bitmapConfig == null) bitmapConfig = RequestOptions.DEFAULT_BITMAP_CONFIG;
        return new RequestOptions(task.getWidth(), task.getHeight(), scaleType, bitmapConfig);
    }

    /**
     * cacheDir is taken as a directory path; a cache is created for it on first use.
     */
    public StreamCache getStreamCache(String cacheDir) {
        // cacheDir must not be null, since the File constructor throws NullPointerException;
        // writeStream rejects an empty name before calling here.
        return getStreamCache(CacheUtils.createEntry(new File(cacheDir)));
    }

    public StreamCache getStreamCache(DiskCacheEntry entry) {
        if (entry == null) entry = CacheUtils.emptyEntry();
        String cacheName = entry.getFile().toString();
        StreamCache streamCache = streamCaches.get(cacheName);
        if (streamCache == null) {
            streamCache = resolveStreamCache(entry);
            streamCaches.put(cacheName, streamCache);
        }
        return streamCache;
    }

    public BitmapCache getMemoryCache(DiskCacheEntry entry) {
        if (entry == null) entry = CacheUtils.emptyEntry();
        String cacheName = entry.getFile().toString();
        BitmapCache memoryCache = memoryCaches.get(cacheName);
        if (memoryCache == null) {
            memoryCache = resolveMemoryCache(entry);
            memoryCaches.put(cacheName, memoryCache);
        }
        return memoryCache;
    }
}
