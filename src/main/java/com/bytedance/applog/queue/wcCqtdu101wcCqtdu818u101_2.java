/*
 * A BatchQueue of BatchItem whose constructor only hands its limits and string queue to
 * BatchQueue.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class wcCqtdu101wcCqtdu818u101_2 extends BatchQueue<BatchItem> {

    public wcCqtdu101wcCqtdu818u101_2(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
