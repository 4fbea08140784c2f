/*
 * Runs Runnables on the main thread through one static Handler bound to the main Looper; post is a
 * zero-delay postDelayed, and cancelTask drops pending posts of that same Runnable.
 */
package com.pelvalix.tv.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadPoster {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void cancelTask(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayInMillis) {
        mainHandler.postDelayed(runnable, delayInMillis);
    }

    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }
}
