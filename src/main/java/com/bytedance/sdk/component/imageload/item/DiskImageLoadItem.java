package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageLoaderManager;
import com.bytedance.sdk.component.d.image.ImageRequestTask;
import com.bytedance.sdk.component.imageload.ByteArrayCache;

/**
 * Looks for the url's bytes in the in-memory byte cache (when the task uses the cache), then on disk
 * (when caching is enabled), and decodes them; else goes on to the network step.
 */
public class DiskImageLoadItem implements ImageLoadItem {

    @Override
    public String getKey() {
        return "disk_cache";
    }

    @Override
    public void execute(ImageRequestTask task) {
        ImageLoaderManager manager = task.getLoaderManager();
        // The fallback key names the url alone, so every size of one url shares these bytes. The
        // network step stores under the same key.
        String key = manager.getKeyFactory().createFallbackKey(task);
        ByteArrayCache bytesCache = manager.getByteCache(task.getDiskCacheEntry());
        // Without isUseCache the byte cache is neither read nor written.
        byte[] bytes = task.isUseCache() ? bytesCache.get(key) : null;
        if (bytes == null && task.isCacheEnabled()) {
            bytes = manager.getStreamCache(task.getDiskCacheEntry()).get(key);
            // A disk hit is copied into the byte cache, so the next load of the url skips the
            // disk.
            if (bytes != null && task.isUseCache()) bytesCache.put(key, bytes);
        }
        task.enqueue(bytes != null ? new DecodeImageLoadItem(bytes) : new NetworkImageLoadItem());
    }
}
