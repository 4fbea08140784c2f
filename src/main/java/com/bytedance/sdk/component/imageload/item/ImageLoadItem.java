package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageRequestTask;

/**
 * One step of a load; a step that does not end the load enqueues the next one on the task.
 */
public interface ImageLoadItem {

    /**
     * Names the step (passed to the task's ImageTargetListener).
     */
    String getKey();

    /**
     * Each shown step enqueues at most one next item on the task.
     */
    void execute(ImageRequestTask task);
}
