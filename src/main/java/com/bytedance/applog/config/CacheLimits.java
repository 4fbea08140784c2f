package com.bytedance.applog.config;

/**
 * Limits of a record queue or cache table: a queue holding this many records is full, and one
 * batch takes at most this many.
 */
public class CacheLimits {
    /**
     * A limit of zero or less means no limit where RecordQueue and ConfigBuilderHolder read it.
     */
    private final int limit;

    public CacheLimits(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }
}
