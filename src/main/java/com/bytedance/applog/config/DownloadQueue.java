/*
 * RecordQueue subclass adding nothing; its constructor passes limits and queue up.
 */
package com.bytedance.applog.config;

import java.util.Queue;

public class DownloadQueue extends RecordQueue {

    public DownloadQueue(CacheLimits limits, Queue<String> queue) {
        super(limits, queue);
    }
}
