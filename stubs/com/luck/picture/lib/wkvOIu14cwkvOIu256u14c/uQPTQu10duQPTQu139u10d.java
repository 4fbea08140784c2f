// Replacement for PictureSelector's preference store under the obfuscated names this app calls
// (com.luck.picture.lib.wkvOIu14cwkvOIu256u14c): booleans and longs kept in the application's
// SharedPreferences file "picture_selector".
package com.luck.picture.lib.wkvOIu14cwkvOIu256u14c;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class uQPTQu10duQPTQu139u10d {
    private static uQPTQu10duQPTQu139u10d instance;
    private final SharedPreferences prefs;

    private uQPTQu10duQPTQu139u10d(Context context) {
        prefs = context.getSharedPreferences("picture_selector", Context.MODE_PRIVATE);
    }

    /** The store of the running application. */
    public static synchronized uQPTQu10duQPTQu139u10d uQPTQčuQPTQĹč() {
        if (instance == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                instance = new uQPTQu10duQPTQu139u10d(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public boolean ffzYgNćffzYgNћć(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void K90tLĳK90tLၐĳ(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long qywWGNĔqywWGNݣĔ(String key) {
        return prefs.getLong(key, 0L);
    }

    public void C6h9ĥC6h9αĥ(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
