package com.bytedance.applog.queue;

/**
 * An item held by the threshold batch queues.
 */
public interface BatchItem {
}
