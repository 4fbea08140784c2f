/*
 * Keeps one helper for the whole process, created on the first getInstance call with
 * double-checked locking over a volatile field; later calls ignore their context argument.
 */
package com.bytedance.applog.config;

import android.annotation.SuppressLint;
import android.content.Context;

public class CacheDbHelperSingleton extends CacheDbHelper {

    /**
     * The helper holds only the application context, which lives as long as the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile CacheDbHelperSingleton instance = null;

    private CacheDbHelperSingleton(Context context) {
        super(context);
    }

    public static CacheDbHelperSingleton getInstance(Context context) {
        if (null == instance) {
            synchronized (CacheDbHelperSingleton.class) {
                if (null == instance) {
                    instance = new CacheDbHelperSingleton(context);
                }
            }
        }
        return instance;
    }
}
