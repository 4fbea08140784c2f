/*
 * Ends a failed load by passing its code, message and cause unchanged to the task's callback
 * onError; unlike other steps it enqueues nothing after itself.
 */
package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageRequestTask;

/**
 * Last step of a failed load: hands the error to the task's callback.
 */
public class ImageLoadError implements ImageLoadItem {

    private final int code;

    private final String message;

    /**
     * Null when the failure has no cause, as for decode failures and non-2xx statuses.
     */
    private final Throwable throwable;

    public ImageLoadError(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String getKey() {
        return "error";
    }

    @Override
    public void execute(ImageRequestTask task) {
        task.getCallback().onError(code, message, throwable);
    }
}
