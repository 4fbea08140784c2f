// Replacement for stetho's LogUtil (com.facebook.stetho.common), written from this app's call: a debug log
// line under the tag "stetho".
package com.facebook.stetho.common;

import android.util.Log;

public final class LogUtil {
    public static void d(String message) {
        Log.d("stetho", message);
    }
}
