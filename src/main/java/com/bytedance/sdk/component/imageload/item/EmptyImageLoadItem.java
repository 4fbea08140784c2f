package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageRequestTask;

/**
 * First step: memory, then disk, then network; a task that bypasses the caches goes to the network.
 */
public class EmptyImageLoadItem implements ImageLoadItem {

    @Override
    public String getKey() {
        return "empty";
    }

    @Override
    public void execute(ImageRequestTask task) {
        // Bypassing skips the memory and disk reads only. Later steps still decide writes by
        // isUseCache and isCacheEnabled.
        task.enqueue(task.isBypassCache() ? new NetworkImageLoadItem() : new MemoryImageLoadItem());
    }
}
