package com.bytedance.applog.queue;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Holds pending items in a concurrent queue so offers can happen without the lock, while checks,
 * drains and requeues are synchronized against each other.
 */
public abstract class BatchQueue<T extends BatchItem> {

    private Queue<T> wcCqtdāwcCqtd࠘ā = new ConcurrentLinkedQueue<>();

    private BatchQueueConfig.Limits rOVw2mĀrOVw2mӏĀ;
    private Queue<String> vb3bFkĂvb3bFkްĂ;

    public BatchQueue(BatchQueueConfig.Limits config, Queue<String> queue) {
        this.rOVw2mĀrOVw2mӏĀ = config;
        this.vb3bFkĂvb3bFkްĂ = queue;
    }

    // Both branches compare the pending count with the configured capacity.
    public synchronized boolean HoVGcăHoVGcϒă(int type, int extra) {
        boolean result = false;
        if (type != 2 && type != 1) {
            // Any type other than 1 or 2 reaches the same capacity test as the fallthrough below,
            // so the type and extra arguments never change the outcome.
            return wcCqtdāwcCqtd࠘ā.size() >= rOVw2mĀrOVw2mӏĀ.rOVw2mĀrOVw2mӏĀ() ? true : result;
        }
        return wcCqtdāwcCqtd࠘ā.size() >= rOVw2mĀrOVw2mӏĀ.rOVw2mĀrOVw2mӏĀ() ? true : result;
    }

    // Drains pending items until the queue is empty or the batch size is reached.
    public synchronized List<BatchItem> rOVw2mĀrOVw2mӏĀ(int type, int extra) {
        if (HoVGcăHoVGcϒă(type, extra)) {
            // The list is presized from the capacity value, while the loop stops at a second
            // config value, so the batch may be larger than the presized length.
            List<BatchItem> items = new ArrayList<>(rOVw2mĀrOVw2mӏĀ.rOVw2mĀrOVw2mӏĀ());
            do {
                BatchItem item = wcCqtdāwcCqtd࠘ā.poll();
                // An empty queue ends the batch early; the caller gets a partial, possibly empty
                // list rather than null.
                if (item == null) {
                    return items;
                }
                items.add(item);
            } while (items.size() != rOVw2mĀrOVw2mӏĀ.wcCqtdāwcCqtd࠘ā());
            return items;
        }
        // Null, not an empty list, means the capacity threshold was not reached and nothing was
        // polled.
        return null;
    }

    public void vb3bFkĂvb3bFkްĂ(T item) {
        Queue<T> queue = wcCqtdāwcCqtd࠘ā;
        // Null items are dropped silently because a concurrent queue rejects null elements.
        if (queue != null && item != null) {
            queue.offer(item);
        }
    }

    // Items are put back unless the status is -1, 200 or 509.
    public synchronized void wcCqtdāwcCqtd࠘ā(int status, List<T> items) {
        // Requeued items go to the tail, so they come after anything offered while they were out.
        if (status != -1 && status != 200 && status != 509) {
            wcCqtdāwcCqtd࠘ā.addAll(items);
        }
    }
}
