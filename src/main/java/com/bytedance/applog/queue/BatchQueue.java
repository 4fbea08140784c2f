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

    private Queue<T> pending = new ConcurrentLinkedQueue<>();

    private BatchQueueConfig.Limits limits;
    private Queue<String> queue;

    public BatchQueue(BatchQueueConfig.Limits config, Queue<String> queue) {
        this.limits = config;
        this.queue = queue;
    }

    // Both branches compare the pending count with the configured capacity.
    public synchronized boolean hasItems(int type, int extra) {
        if (type != 2 && type != 1) {
            // Any type other than 1 or 2 reaches the same capacity test as the fallthrough below,
            // so the type and extra arguments never change the outcome.
            return pending.size() >= limits.getCapacity();
        }
        // With a capacity of zero or less this is true even when the queue is empty, and fetch
        // then returns an empty list instead of null.
        return pending.size() >= limits.getCapacity();
    }

    // Drains pending items until the queue is empty or the batch size is reached.
    public synchronized List<BatchItem> fetch(int type, int extra) {
        if (hasItems(type, extra)) {
            // The list is presized from the capacity value, while the loop stops at a second
            // config value, so the batch may be larger than the presized length.
            List<BatchItem> items = new ArrayList<>(limits.getCapacity());
            do {
                BatchItem item = pending.poll();
                // An empty queue ends the batch early; the caller gets a partial, possibly empty
                // list rather than null.
                if (item == null) {
                    return items;
                }
                items.add(item);
            } while (items.size() != limits.getBatchSize());
            return items;
        }
        // Null, not an empty list, means the capacity threshold was not reached and nothing was
        // polled.
        return null;
    }

    public void add(T item) {
        // Null items are dropped silently because a concurrent queue rejects null elements.
        if (pending != null && item != null) {
            pending.offer(item);
        }
    }

    // Items are put back unless the status is -1, 200 or 509.
    public synchronized void accept(int status, List<T> items) {
        // Requeued items go to the tail, so they come after anything offered while they were out.
        if (status != -1 && status != 200 && status != 509) {
            pending.addAll(items);
        }
    }
}
