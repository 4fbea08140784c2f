package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103;

import java.util.concurrent.atomic.AtomicLong;

public class CounterUtil {

    /**
     * Adds value to counter; a null counter is skipped.
     */
    public static void addToCounter(AtomicLong counter, int value) {
        if (counter != null) {
            counter.getAndAdd(value);
        }
    }
}
