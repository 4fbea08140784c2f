package com.bytedance.applog.config;

import android.content.Context;

import com.bytedance.applog.internal.store.config.db.table.PrimaryCacheTable;

/**
 * Process-wide context filled by init: the config, the caller's service, the cache config and the
 * user id. It is also the cache database's storage context, which gives the CREATE SQL.
 */
public class AppLogContext {
    /**
     * Created eagerly; the fields are volatile so values set by init are seen on the io executor's
     * threads.
     */
    private static final AppLogContext INSTANCE = new AppLogContext();

    private volatile AppLogConfig config;
    private volatile CacheConfig cacheConfig;
    private volatile String userId;

    public static AppLogContext getInstance() {
        return INSTANCE;
    }

    /**
     * Without a cache config from the builder, the cache is named "applog".
     */
    void init(AppLogConfig config, Context context) {
        // cacheConfig is written before config, so a thread that sees the volatile config also
        // sees the cache config.
        cacheConfig = config.getCacheConfig() != null ? config.getCacheConfig() : new CacheConfig(context, "applog");
        this.config = config;
    }

    public AppLogConfig getConfig() {
        return config;
    }

    public AppLogService getService() {
        // Returns null before init instead of throwing.
        return config == null ? null : config.getService();
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * The queues' limits come from the config's: prefetch from the network limits, video from the
     * header limits, download from the event limits (which the builder never sets), the rest from
     * the data limits.
     */
    public CacheLimits getPrefetchLimits() {
        // These read config without a null check and throw NullPointerException before init.
        return config.getNetworkConfig();
    }

    public CacheLimits getCacheLimits() {
        return config.getDataConfig();
    }

    public CacheLimits getVideoLimits() {
        return config.getHeaderConfig();
    }

    public CacheLimits getDownloadLimits() {
        return config.getEventConfig();
    }

    /**
     * The secondary table is the one the cache config names, so CacheTable's CREATE SQL makes it.
     */
    public Tables getTables() {
        // With the default name "applog", primary() gives "applog_primary" and secondary() gives
        // "applog".
        return new Tables(cacheConfig.getName());
    }

    public String getCreateSql() {
        return PrimaryCacheTable.createTableSql();
    }

    /**
     * ConfigBuilderHolder reads this when an event is recorded, so a later change leaves recorded
     * rows as they are.
     */
    String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    public static class Tables {
        private final String name;

        Tables(String name) {
            this.name = name;
        }

        public String primary() {
            return name + "_primary";
        }

        public String secondary() {
            return name;
        }
    }
}
