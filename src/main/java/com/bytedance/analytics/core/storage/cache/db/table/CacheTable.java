/*
 * Describes the cache table whose name is read from the shared cache config on each call, giving
 * the base table its create statement and fixed version and mode values.
 */
package com.bytedance.analytics.core.storage.cache.db.table;

import android.content.Context;

import com.bytedance.applog.config.AppLogContext;
import com.bytedance.applog.config.CacheLimits;

public class CacheTable extends BaseTable {
    public CacheTable(Context appContext, CacheLimits limits) {
        super(appContext, limits);
    }

    public static String createTableSql() {
        // IF NOT EXISTS lets this run on every open without failing once the table exists; the
        // unique id column rejects a second row with the same id.
        return "CREATE TABLE IF NOT EXISTS " + AppLogContext.getInstance().getCacheConfig().getName() + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "id TEXT UNIQUE," +
                "value TEXT ," +
                "gen_time TEXT , " +
                "retry INTEGER default 0 , " +
                "encrypt INTEGER default 0)";
    }

    @Override
    public String getTableName() {
        return AppLogContext.getInstance().getCacheConfig().getName();
    }

    @Override
    public byte getVersion() {
        return 3;
    }

    @Override
    public byte getMode() {
        return 1;
    }
}
