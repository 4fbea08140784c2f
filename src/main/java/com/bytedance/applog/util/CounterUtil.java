package com.bytedance.applog.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Unlike ServiceCounter, this adds without consulting the service or its counter flag.
 */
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
