/*
 * Checks SafeClickListener's click throttling on the main looper's virtual clock. An accepted
 * click runs both onSafeClick and onSingleClick. Later clicks are dropped until MIN_CLICK_INTERVAL
 * milliseconds have passed since the accepted click.
 */
package com.pelvalix.common.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.pelvalix.common.BaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SafeClickListenerTest {

    @Test
    public void clicksWithinTheIntervalAreDropped() {
        List<String> calls = new ArrayList<>();
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                calls.add("safe");
            }

            @Override
            protected void onSingleClick(View v) {
                calls.add("single");
            }
        });

        view.performClick();
        view.performClick();
        // Both calls come from the first click alone, since each accepted click records two; the
        // immediate second click is dropped.
        assertEquals(2, calls.size());

        // One millisecond short of the interval after the accepted click, a click is still
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SafeClickListener.MIN_CLICK_INTERVAL - 1));
        view.performClick();
        assertEquals(2, calls.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        view.performClick();
        // Exactly at the interval the click is accepted and again records two calls.
        assertEquals(4, calls.size());
    }
}
