/*
 * Describes the secondary cache table to the CacheTable base class: its name comes from the
 * AppLogContext table set's secondary() entry, with type 3 and priority 2. It has no
 * table-creation statement of its own.
 */
package com.bytedance.applog.internal.store.config.db.table;

import android.content.Context;

import com.bytedance.analytics.core.storage.cache.db.table.CacheTable;
import com.bytedance.applog.config.AppLogContext;
import com.bytedance.applog.config.CacheLimits;

/**
 * 次级缓存表类，继承自CacheTable
 */
public class SecondaryCacheTable extends CacheTable {

    /**
     * 构造方法，初始化次级缓存表
     *
     * @param context      应用上下文
     * @param cacheLimits 缓存限制配置
     */
    public SecondaryCacheTable(Context context, CacheLimits cacheLimits) {
        // 调用父类的构造方法
        super(context, cacheLimits);
    }

    /**
     * 获取次级缓存表的表名
     *
     * @return 返回次级缓存表的名称
     */
    @Override
    public String getTableName() {
        // Looked up on each call, so a change in the context's table set is picked up without
        // rebuilding this object.
        return AppLogContext.getInstance().getTables().secondary();
    }

    /**
     * 获取次级缓存表的类型
     *
     * @return 返回次级缓存表的类型（3）
     */
    @Override
    public byte getTableType() {
        // Type 3 against 0 for the primary table.
        return 3;
    }

    /**
     * 获取次级缓存表的优先级
     *
     * @return 返回次级缓存表的优先级（2）
     */
    @Override
    public byte getPriority() {
        // Priority 2 against 1 for the primary table.
        return 2;
    }
}
