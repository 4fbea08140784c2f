/*
 * Static typed get and put wrappers over one SharedPreferences file named config, plus two helpers
 * based on the date. Each method opens the file through BaseApp's context the first time it is
 * needed and reuses it afterwards, so BaseApp.getContext() must return a context before the first
 * call. The key constants name entries stored in this file. The notify-round key is a suffix
 * joined to the current yyyyMMdd day, which gives one counter per day.
 */
package com.pelvalix.tv.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pelvalix.common.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConfigPreferences {
    public static final String KEY_OUT_DIALOG_INTERVAL_TIME = "outDialogIntervalTime"; //弹窗时间
    public static final String KEY_INNER_INTERVAL_TIME = "innerIntervalTime";
    public static final String KEY_OUT_AD_INTERVAL_TIME = "outAdIntervalTime"; //广告时间

    public static final String KEY_LAST_NOTIFY_TIME = "lastNotifyTime";

    public static final String KEY_NO_USE_APP_TIME = "no_use_app_time";

    public static final String KEY_NO_USE_APP_NOTIFY = "_no_use_app_notify";

    public static final String KEY_SAVE_SHOW_NOTIFY = "_save_show_notify";

    public static final String KEY_NOTIFY_ROUND = "_notify_round";//通知回合，以日期为前缀

    /**
     * Cached handle shared by every method; it is null until the first access.
     */
    private static SharedPreferences preferences;
    public static final String KEY_FIRST_INSTALL_TIME = "firstInstallTime"; // 记录第一次安装的时间
    public static final String KEY_INSTALL_DAY = "installDay"; // 记录安装日期

    public static Long getPrefLong(String key, long defaultValue) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        return preferences.getLong(key, defaultValue);
    }

    public static String getPrefString(String key, String defaultValue) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        return preferences.getString(key, defaultValue);
    }

    //save data to SharedPreferences
    public static void putPrefFloat(String key, float value) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        // commit() writes synchronously on the calling thread; every put method here uses it
        // except putPrefLong.
        preferences.edit().putFloat(key, value).commit();
    }

    public static void removePref(String key) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        preferences.edit().remove(key).commit();
    }

    public static int getPrefInt(String key, int defaultValue) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        return preferences.getInt(key, defaultValue);
    }

    public static void putPrefLong(String key, long value) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        // apply() queues the disk write in the background, while the in-memory value changes at
        // once, so a read in the same process sees the new value immediately.
        preferences.edit().putLong(key, value).apply();
    }

    public static void putPrefBoolean(String key, boolean value) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * True when the string stored under today_time equals the current day formatted as yyyyMMdd in
     * the device's default time zone. When no value is stored the result is false.
     */
    public static boolean isToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String currentDay = sdf.format(new Date());
        return getPrefString("today_time", "").equals(currentDay);
    }

    public static void putPrefString(String key, String value) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        preferences.edit().putString(key, value).commit();
    }

    /**
     * Allows at most two notification rounds per calendar day. It reads the counter under the
     * day-prefixed key with a default of 2, and each successful call stores one less. Example: the
     * first call reads 2, stores 1 and returns true; the second reads 1, stores 0 and returns
     * true; the third reads 0 and returns false. A new day forms a new key, so counting restarts
     * at 2, and older day keys stay in the file.
     */
    public static boolean consumeNotifyRound() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String currentDay = sdf.format(new Date());
        String roundKey = currentDay + KEY_NOTIFY_ROUND;
        int round = getPrefInt(roundKey, 2);
        if (round > 0) {
            putPrefInt(roundKey, round - 1);
            return true;
        } else {
            return false;
        }
    }

    public static void putPrefInt(String key, int value) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        preferences.edit().putInt(key, value).commit();
    }

    //get data from SharedPreferences
    public static float getPrefFloat(String key, float defaultValue) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        return preferences.getFloat(key, defaultValue);
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        if (preferences == null) {
            preferences = BaseApp.getContext().getSharedPreferences("config", Activity.MODE_PRIVATE);
        }
        return preferences.getBoolean(key, defaultValue);
    }
}
