package com.bytedance.sdk.component.imageload;

/**
 * Thread the load callback runs on: MAIN posts it to the main looper, WORKER calls it on the
 * loader's worker thread.
 */
public enum CallbackThread {
    MAIN,
    /**
     * WORKER skips the hop to the main thread, so its callback must not touch views.
     */
    WORKER
}
