// Replacement for a stetho log class under the obfuscated names this app calls (com.facebook.stetho.common):
// a debug log line with the given tag.
package com.facebook.stetho.common;

import android.util.Log;

public final class BO08XFu105BO08XFuc96u105_2 {
    public static void wcCqtdāwcCqtd࠘ā(String tag, String message) {
        Log.d(tag, message);
    }
}
