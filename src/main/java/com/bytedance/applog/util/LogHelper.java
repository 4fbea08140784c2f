/*
 * Writes error messages to the Android log under the fixed tag AppLog.
 */
package com.bytedance.applog.util;

import android.util.Log;

public class LogHelper {

    public static void logError(String message) {
        Log.e("AppLog", message);
    }
}
