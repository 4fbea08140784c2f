package com.bytedance.analytics.core.storage.cache.db.table;

import android.content.Context;

import com.bytedance.applog.config.CacheLimits;

/**
 * A cache table: its name, version and mode, type and priority (lower priorities are sent first),
 * and the limits on how many rows one batch takes.
 */
public abstract class BaseTable {
    private final Context context;
    private final CacheLimits limits;

    public BaseTable(Context context, CacheLimits limits) {
        this.context = context;
        this.limits = limits;
    }

    public abstract String getTableName();

    public byte getVersion() {
        return 0;
    }

    public byte getMode() {
        return 0;
    }

    public byte getTableType() {
        return 0;
    }

    /**
     * Lower values send first, because ConfigBuilderHolder sorts its tables ascending by this
     * value.
     */
    public byte getPriority() {
        return 0;
    }

    public CacheLimits getLimits() {
        return limits;
    }
}
