// Replacement for PictureSelector's SPUtils (com.luck.picture.lib.tools), written from this app's calls: booleans
// and longs kept in the application's SharedPreferences file "picture_selector".
package com.luck.picture.lib.tools;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private static SPUtils instance;
    private final SharedPreferences prefs;

    private SPUtils(Context context) {
        prefs = context.getSharedPreferences("picture_selector", Context.MODE_PRIVATE);
    }

    /** The store of the running application. */
    public static synchronized SPUtils getPictureSpUtils() {
        if (instance == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new SPUtils(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
