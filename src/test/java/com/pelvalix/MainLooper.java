package com.pelvalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/** The tests' one way to run the main looper, and to wait on it for a value. */
public final class MainLooper {

    private MainLooper() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the value is there, for at most 10 s.
    public static <T> T await(Supplier<T> value) {
        // Real time, not looper time: idle() runs only tasks already due, so work on other threads
        // needs wall-clock time to come back.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            T result = value.get();
            // Null means not yet; a supplier that stays null ends in the timeout.
            if (result != null) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
