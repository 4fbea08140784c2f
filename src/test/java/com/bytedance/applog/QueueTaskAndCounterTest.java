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
            HoVGcăHoVGcϒă(priority);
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
        queue.vb3bFkĂvb3bFkްĂ(a);
        queue.vb3bFkĂvb3bFkްĂ(null);
        assertFalse(queue.HoVGcăHoVGcϒă(0, 0));
        assertNull(queue.rOVw2mĀrOVw2mӏĀ(0, 0));
        queue.vb3bFkĂvb3bFkްĂ(b);
        assertTrue(queue.HoVGcăHoVGcϒă(1, 0));
        List<BatchItem> batch = queue.rOVw2mĀrOVw2mӏĀ(2, 0);
        assertEquals(Arrays.asList(a, b), batch);

        queue.wcCqtdāwcCqtd࠘ā(500, new ArrayList<>(Arrays.asList(a, b)));
        assertEquals(Arrays.asList(a, b), queue.rOVw2mĀrOVw2mӏĀ(0, 0));
        for (int status : new int[]{-1, 200, 509}) {
            queue.wcCqtdāwcCqtd࠘ā(status, new ArrayList<>(Arrays.asList(a, b)));
        }
        assertNull(queue.rOVw2mĀrOVw2mӏĀ(0, 0));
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
            ServiceCounter.rOVw2mĀrOVw2mӏĀ(counter, 2);
            LogServiceLocator.hdgatĕhdgatݩĕ().setService(new LogService() {
                public boolean b() { return true; }
                public String c() { return "app"; }
                public boolean h() { return counting[0]; }
            });
            ServiceCounter.rOVw2mĀrOVw2mӏĀ(counter, 2);
            counting[0] = true;
            ServiceCounter.rOVw2mĀrOVw2mӏĀ(counter, 2);
        } finally {
            LogServiceLocator.hdgatĕhdgatݩĕ().setService(null);
        }
        assertEquals(2, counter.get());
    }
}
