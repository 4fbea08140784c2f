/*
 * Holds four AtomicLong counters in one shared static instance. Each accessor returns the same
 * live AtomicLong, so callers update it in place and every holder of that reference sees the
 * change without locking.
 */
package com.bytedance.applog.core.event.config.settings;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Counts of the batches fetched from the prefetch, image, upload and video queues.
 */
public class Counters {
    public static final Counters counters = new Counters();

    private final AtomicLong prefetch = new AtomicLong();
    private final AtomicLong image = new AtomicLong();
    private final AtomicLong upload = new AtomicLong();
    private final AtomicLong video = new AtomicLong();

    public AtomicLong prefetchCounter() {
        return prefetch;
    }

    public AtomicLong imageCounter() {
        return image;
    }

    public AtomicLong uploadCounter() {
        return upload;
    }

    public AtomicLong videoCounter() {
        return video;
    }
}
