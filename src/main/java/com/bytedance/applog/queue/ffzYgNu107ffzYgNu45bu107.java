/*
 * Fixes BatchQueue to BatchItem elements and passes the given limits and string queue unchanged to
 * the superclass constructor.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class ffzYgNu107ffzYgNu45bu107 extends BatchQueue<BatchItem> {

    public ffzYgNu107ffzYgNu45bu107(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
