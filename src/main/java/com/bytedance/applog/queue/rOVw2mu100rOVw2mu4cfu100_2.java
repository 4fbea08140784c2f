/*
 * BatchQueue over BatchItem that adds nothing; its constructor forwards limits and queue.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class rOVw2mu100rOVw2mu4cfu100_2 extends BatchQueue<BatchItem> {

    public rOVw2mu100rOVw2mu4cfu100_2(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
