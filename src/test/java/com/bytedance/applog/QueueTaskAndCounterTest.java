package com.bytedance.applog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.common.PriorityTask;
import com.bytedance.applog.queue.BatchItem;
import com.bytedance.applog.queue.BatchQueueConfig;
import com.bytedance.applog.queue.ffzYgNu107ffzYgNu45bu107;
import com.bytedance.applog.service.LogService;
import com.bytedance.applog.service.LogServiceLocator;
import com.bytedance.applog.util.ServiceCounter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/** The threshold batch queue, the prioritised Runnable and the service-gated counter. */
public class QueueTaskAndCounterTest {

    static class Item implements BatchItem {
    }

    static class Task extends PriorityTask {
        Task(int priority) {
            super("task");
            setPriority(priority);
        }

        @Override
        public void run() {
        }
    }

    @Test
    public void theQueueDrainsABatchAtItsThresholdAndRequeuesUnlessDoneOrRefused() {
        ffzYgNu107ffzYgNu45bu107 queue = new ffzYgNu107ffzYgNu45bu107(
                new BatchQueueConfig.Limits(2, 3), new ConcurrentLinkedQueue<>());
        Item a = new Item();
        Item b = new Item();
        queue.add(a);
        queue.add(null);
        assertFalse(queue.hasItems(0, 0));
        assertNull(queue.fetch(0, 0));
        queue.add(b);
        assertTrue(queue.hasItems(1, 0));
        List<BatchItem> batch = queue.fetch(2, 0);
        assertEquals(Arrays.asList(a, b), batch);

        queue.accept(500, new ArrayList<>(Arrays.asList(a, b)));
        assertEquals(Arrays.asList(a, b), queue.fetch(0, 0));
        for (int status : new int[]{-1, 200, 509}) {
            queue.accept(status, new ArrayList<>(Arrays.asList(a, b)));
        }
        assertNull(queue.fetch(0, 0));
    }

    @Test
    public void higherPrioritiesSortFirstAndEqualOnesCompareEqual() {
        Task low = new Task(3);
        Task high = new Task(7);
        Task normal = new Task(5);
        Task other = new Task(5);
        List<Task> tasks = new ArrayList<>(Arrays.asList(low, normal, high, other));
        Collections.sort(tasks);
        assertEquals(Arrays.asList(high, normal, other, low), tasks);
        assertEquals(0, normal.compareTo(other));
    }

    @Test
    public void theCounterCountsOnlyWhenTheServiceSaysSo() {
        AtomicLong counter = new AtomicLong();
        boolean[] counting = {false};
        try {
            ServiceCounter.addToCounter(counter, 2);
            LogServiceLocator.getInstance().setService(new LogService() {
                public boolean isLogEnabled() { return true; }
                public String getAppId() { return "app"; }
                public boolean isCounterEnabled() { return counting[0]; }
            });
            ServiceCounter.addToCounter(counter, 2);
            counting[0] = true;
            ServiceCounter.addToCounter(counter, 2);
        } finally {
            LogServiceLocator.getInstance().setService(null);
        }
        assertEquals(2, counter.get());
    }
}
