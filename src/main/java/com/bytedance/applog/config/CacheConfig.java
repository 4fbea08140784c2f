package com.bytedance.applog.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Names the cache table and opens the cache database, a file named after the table.
 */
public class CacheConfig {
    private final Context context;
    private final String name;

    public CacheConfig(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Opens the database, creating the file when missing, and runs the CREATE SQL on it.
     */
    public SQLiteDatabase open(String createSql) {
        // Creates a private file named after the table, for example "applog.db".
        SQLiteDatabase db = context.openOrCreateDatabase(name + ".db", Context.MODE_PRIVATE, null);
        // This runs on every open, so the SQL must succeed when the table already exists, or
        // execSQL throws.
        db.execSQL(createSql);
        return db;
    }
}
