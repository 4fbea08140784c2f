/*
 * A BatchQueue of BatchItem whose constructor only passes its limits and string queue to
 * BatchQueue.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class vb3bFku102vb3bFku7b0u102_2 extends BatchQueue<BatchItem> {

    public vb3bFku102vb3bFku7b0u102_2(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
