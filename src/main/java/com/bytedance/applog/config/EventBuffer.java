/*
 * Pending PageRecord events, with their count and last flush time.
 */
package com.bytedance.applog.config;

import java.util.List;

public interface EventBuffer {

    void dispatchEvents(int len, List<PageRecord> events);

    int getPendingCount();

    boolean hasPending();

    long getLastFlushTime();
}
