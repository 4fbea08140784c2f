package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.wcCqtdu101wcCqtdu818u101_2;
import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.ffzYgNu107ffzYgNu45bu107.BO08XFu105BO08XFuc96u105_2;
import com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100$BO08XFu105BO08XFuc96u105.ffzYgNu107ffzYgNu45bu107;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/** The threshold batch queue, the prioritised Runnable and the service-gated counter. */
public class P0Test {

    static class Item implements BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b {
    }

    static class Task extends BO08XFu105BO08XFuc96u105_2 {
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
                new BooSFQu106BooSFQu438u106$FxE8nu10cFxE8nu967u10c.rOVw2mu100rOVw2mu4cfu100_2(2, 3), new ConcurrentLinkedQueue<>());
        Item a = new Item();
        Item b = new Item();
        queue.vb3bFkĂvb3bFkްĂ(a);
        queue.vb3bFkĂvb3bFkްĂ(null);
        assertFalse(queue.HoVGcăHoVGcϒă(0, 0));
        assertNull(queue.rOVw2mĀrOVw2mӏĀ(0, 0));
        queue.vb3bFkĂvb3bFkްĂ(b);
        assertTrue(queue.HoVGcăHoVGcϒă(1, 0));
        List<BooSFQu106BooSFQu438u106$Pi7RVu10bPi7RVu4fau10b> batch = queue.rOVw2mĀrOVw2mӏĀ(2, 0);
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
            wcCqtdu101wcCqtdu818u101_2.rOVw2mĀrOVw2mӏĀ(counter, 2);
            HBuJu110HBuJu9beu110.hdgatĕhdgatݩĕ().setService(new uQPTQu10duQPTQu139u10d() {
                public boolean b() { return true; }
                public String c() { return "app"; }
                public boolean h() { return counting[0]; }
            });
            wcCqtdu101wcCqtdu818u101_2.rOVw2mĀrOVw2mӏĀ(counter, 2);
            counting[0] = true;
            wcCqtdu101wcCqtdu818u101_2.rOVw2mĀrOVw2mӏĀ(counter, 2);
        } finally {
            HBuJu110HBuJu9beu110.hdgatĕhdgatݩĕ().setService(null);
        }
        assertEquals(2, counter.get());
    }
}
