package com.bytedance.applog.util;

import com.bytedance.applog.service.LogService;
import com.bytedance.applog.service.LogServiceLocator;

import java.util.concurrent.atomic.AtomicLong;

public class ServiceCounter {

    /**
     * Adds value to counter only when the service exists and its isCounterEnabled() check passes;
     * a negative value lowers the count.
     */
    public static void addToCounter(AtomicLong counter, int value) {
        // Looked up on every call, so setting or clearing the service later changes whether
        // counting happens.
        LogService appLog = LogServiceLocator.getInstance().getService();
        if (appLog != null && appLog.isCounterEnabled()) {
            // A null counter is skipped without error. Unlike the ServiceLog helpers, failures in
            // the service lookup are not caught here.
            if (counter != null) {
                // getAndAdd is atomic, so concurrent callers never lose an update; the int value
                // widens to long.
                counter.getAndAdd(value);
            }
        }
    }

}
