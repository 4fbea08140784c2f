package com.bytedance.sdk.component.imageload.item;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.d.image.ImageRequestTask;
import com.bytedance.sdk.component.imageload.DecodeMode;

/**
 * Looks for the decoded bitmap in the memory cache (when the task uses the cache; RAW loads have no
 * bitmap) and delivers it, else goes on to the disk step.
 */
public class MemoryImageLoadItem implements ImageLoadItem {

    @Override
    public String getKey() {
        return "memory_cache";
    }

    @Override
    public void execute(ImageRequestTask task) {
        // RAW loads deliver bytes, so a cached bitmap would be the wrong result for them.
        if (task.isUseCache() && task.getDecodeMode() != DecodeMode.RAW) {
            Bitmap bitmap = task.getLoaderManager().getMemoryCache(task.getDiskCacheEntry()).get(task.getCacheKey());
            if (bitmap != null) {
                task.enqueue(new DeliverImageLoadItem(bitmap));
                return;
            }
        }
        // A miss, an unused cache or a RAW load all fall through here. The disk step serves RAW
        // bytes too.
        task.enqueue(new DiskImageLoadItem());
    }
}
