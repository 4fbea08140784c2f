package com.bytedance.sdk.component.utils;

import android.util.Log;

/**
 * Debug log lines of the sdk components.
 */
public class Logger {

    public static void log(String tag, String msg) {
        // Always logs at debug level under the given tag; nothing is filtered here.
        Log.d(tag, msg);
    }
}
