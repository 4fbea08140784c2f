package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageRequestTask;
import com.bytedance.sdk.component.d.image.ImageResult;

/**
 * Last step of a good load: hands the bitmap (or RAW bytes) to the task's callback, which sets the
 * view, runs the post-processor and calls the user's callback.
 */
public class DeliverImageLoadItem implements ImageLoadItem {

    private final Object data;

    public DeliverImageLoadItem(Object data) {
        this.data = data;
    }

    @Override
    public String getKey() {
        return "deliver";
    }

    @Override
    public void execute(ImageRequestTask task) {
        // Nothing is enqueued after this, so the load ends here. The data is a Bitmap, or the byte
        // array for RAW.
        task.getCallback().onResponse(new ImageResult<>().init(task, data));
    }
}
