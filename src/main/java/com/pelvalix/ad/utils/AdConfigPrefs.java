/*
 * Reads and writes boolean flags in a private preferences store named ad_config, opening it on
 * first use and caching it for later calls.
 */
package com.pelvalix.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AdConfigPrefs {

    private static SharedPreferences prefs;

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        }
        // commit writes synchronously on the calling thread before returning.
        prefs.edit().putBoolean(key, value).commit();
    }

}
