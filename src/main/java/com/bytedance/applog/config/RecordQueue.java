package com.bytedance.applog.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A threshold batch queue of records: a batch can be fetched once the pending count reaches the
 * threshold asked for, and takes at most the limit (everything pending when there is no limit). A
 * batch handed back is requeued at the tail unless its status is -1, 200 or 509.
 */
public abstract class RecordQueue {
    /**
     * A concurrent queue lets add offer without the lock that fetch and accept hold.
     */
    private final Queue<PageRecord> pending = new ConcurrentLinkedQueue<>();
    private final CacheLimits limits;
    private final Queue<String> queue;

    protected RecordQueue(CacheLimits limits, Queue<String> queue) {
        this.limits = limits;
        this.queue = queue;
    }

    public synchronized boolean hasItems(int id, int threshold) {
        // The emptiness test means a threshold of zero or less still needs at least one record.
        return !pending.isEmpty() && pending.size() >= threshold;
    }

    public synchronized List<PageRecord> fetch(int id, int threshold) {
        if (!hasItems(id, threshold)) {
            return null;
        }
        // With a limit of 20 and 50 pending, one fetch takes 20 and leaves 30.
        int max = limits != null && limits.getLimit() > 0 ? limits.getLimit() : Integer.MAX_VALUE;
        List<PageRecord> items = new ArrayList<>();
        PageRecord item;
        while (items.size() < max && (item = pending.poll()) != null) {
            items.add(item);
        }
        return items;
    }

    public void add(PageRecord record) {
        if (record != null) {
            pending.offer(record);
        }
    }

    public synchronized void accept(int status, List<PageRecord> records) {
        // These three statuses drop the batch; any other status, such as the engine's 500, puts it
        // back.
        if (status != -1 && status != 200 && status != 509) {
            pending.addAll(records);
        }
    }
}
