/*
 * Describes the primary cache table to the CacheTable base class, and supplies a static CREATE
 * TABLE IF NOT EXISTS statement for it. The statement's columns are an autoincrement integer key,
 * a unique text id, text value and gen_time, and integer retry and encrypt columns that default to
 * 0. The table name comes from the AppLogContext singleton's table set in both the statement and
 * getTableName().
 */
package com.bytedance.applog.internal.store.config.db.table;

import android.content.Context;

import com.bytedance.analytics.core.storage.cache.db.table.CacheTable;
import com.bytedance.applog.config.AppLogContext;
import com.bytedance.applog.config.CacheLimits;

/**
 * 主缓存表类，继承自CacheTable
 */
public class PrimaryCacheTable extends CacheTable {

    /**
     * 构造方法
     *
     * @param context      应用程序上下文
     * @param cacheLimits  缓存限制配置信息
     */
    public PrimaryCacheTable(Context context, CacheLimits cacheLimits) {
        super(context, cacheLimits);
    }

    /**
     * 创建表的SQL语句
     *
     * @return 创建主缓存表的SQL语句
     */
    public static String createTableSql() {
        // 构建创建表的SQL语句
        return "CREATE TABLE IF NOT EXISTS " + AppLogContext.getInstance().getTables().primary()
                // 设置表的字段和类型
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT UNIQUE,"
                + "value TEXT ,"
                + "gen_time TEXT , "
                + "retry INTEGER default 0 , "
                + "encrypt INTEGER default 0)";
    }

    /**
     * 获取表名
     *
     * @return 返回主缓存表名
     */
    @Override
    public String getTableName() {
        // The name is looked up on each call rather than stored, so it matches whatever primary()
        // returns at that moment.
        return AppLogContext.getInstance().getTables().primary();
    }

    /**
     * 获取表类型
     *
     * @return 返回当前表的类型（主缓存表为0）
     */
    @Override
    public byte getTableType() {
        // Type 0 here against 3 for the secondary table, with priority 1 against 2.
        return 0;
    }

    /**
     * 获取优先级
     *
     * @return 返回主缓存表的优先级（1）
     */
    @Override
    public byte getPriority() {
        return 1;
    }
}
