/*
 * Fixes BatchQueue to BatchItem elements and passes the given limits and string queue unchanged to
 * the superclass constructor.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class BooSFQu106BooSFQu438u106_2 extends BatchQueue<BatchItem> {

    public BooSFQu106BooSFQu438u106_2(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
