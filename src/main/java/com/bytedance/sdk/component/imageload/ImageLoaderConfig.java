package com.bytedance.sdk.component.imageload;

import java.util.concurrent.ExecutorService;

/**
 * Supplies the executor, handler, caches, key factory and logger the loader uses.
 */
public interface ImageLoaderConfig  {

    ExecutorService getExecutorService();

    /**
     * Raw type, so the request subtype it produces is not fixed here.
     */
    RequestHandler getRequestHandler();

    StreamCache getStreamCache();

    ByteArrayCache getByteCache();

    CacheKeyFactory getKeyFactory();

    BitmapCache getBitmapCache();

    DiskCacheEntry getDiskCache();

    StringCallback getLogger();
}
