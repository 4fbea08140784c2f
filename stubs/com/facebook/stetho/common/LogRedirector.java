// Replacement for stetho's LogRedirector (com.facebook.stetho.common), written from this app's call: a debug log
// line with the given tag.
package com.facebook.stetho.common;

import android.util.Log;

public final class LogRedirector {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
