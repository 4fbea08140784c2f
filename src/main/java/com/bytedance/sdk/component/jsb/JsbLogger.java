package com.bytedance.sdk.component.jsb;

import android.util.Log;

/**
 * Every log method does nothing unless debug is enabled, and even then only the stack trace string
 * is built.
 */
class JsbLogger {

    private static boolean debugEnabled = false;

    static void logDebug(String msg) {
        if (debugEnabled) {
        }
    }

    static void logInfo(String msg) {
        if (debugEnabled) {
        }
    }

    static void logWarn(String msg, Throwable throwable) {
        if (debugEnabled) {
            String throwableStr = "Stacktrace: " + Log.getStackTraceString(throwable);
        }
    }

    static void logError(String msg, Throwable throwable) {
        if (debugEnabled) {
            String throwableStr = "Stacktrace: " + Log.getStackTraceString(throwable);
        }
    }

    static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * If need to throw this exception, call this function.
     * This method will check {@link #debugEnabled}.
     * If true, throw this exception, otherwise do nothing.
     *
     * @param runtimeException A runtimeException
     */
    static void rethrowIfDebug(RuntimeException runtimeException) {
        // Outside debug the exception is dropped and the caller carries on, so callers must handle
        // the failure path themselves.
        if (debugEnabled) {
            throw runtimeException;
        }
    }
}
