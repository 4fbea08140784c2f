/*
 * BatchQueue over BatchItem that adds nothing; its constructor forwards limits and queue.
 */
package com.bytedance.applog.queue;

import java.util.Queue;

public class BO08XFu105BO08XFuc96u105_2 extends BatchQueue<BatchItem> {

    public BO08XFu105BO08XFuc96u105_2(BatchQueueConfig.Limits config, Queue<String> queue) {
        super(config, queue);
    }
}
