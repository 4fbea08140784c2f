/*
 * RecordQueue subclass adding nothing; its constructor passes limits and queue up.
 */
package com.bytedance.applog.config;

import java.util.Queue;

public class UploadQueue extends RecordQueue {

    public UploadQueue(CacheLimits limits, Queue<String> queue) {
        super(limits, queue);
    }
}
