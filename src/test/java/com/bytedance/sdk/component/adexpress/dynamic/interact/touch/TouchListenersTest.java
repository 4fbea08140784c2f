/*
 * Drives the three touch listeners directly with synthetic MotionEvents and counts how often each
 * one fires its callback. gesture sends down, one move and then up, advancing the Robolectric
 * clock between the move and the up, so the hold time is exact in every run. Only the tap listener
 * needs a real, laid-out container; the swipe and long-press listeners get no view.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The listeners read System.currentTimeMillis(); instrumenting their package makes that Robolectric's
 * clock, which only moves when a test lets it (pass()).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class,
        instrumentedPackages = "com.bytedance.sdk.component.adexpress.dynamic.interact.touch")
public class TouchListenersTest {
    /**
     * A single counter the callback bumps; each test asserts its running total after every
     * gesture.
     */
    private int actions;
    private final InteractCallback callback = () -> actions++;

    /**
     * Down time and event time are equal, since the listeners time a press by the clock that
     * pass() moves. The event is recycled once onTouch returns, and onTouch gets a null view.
     */
    private static boolean send(View.OnTouchListener l, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean consumed = l.onTouch(null, e);
        e.recycle();
        return consumed;
    }

    private static void gesture(View.OnTouchListener l, float x, float y, float toX, float toY, long heldMs) {
        send(l, MotionEvent.ACTION_DOWN, x, y);
        send(l, MotionEvent.ACTION_MOVE, toX, toY);
        pass(heldMs);
        send(l, MotionEvent.ACTION_UP, toX, toY);
    }

    /**
     * idleFor moves the main looper's clock forward by ms and runs whatever falls due in that
     * span.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapCountsPressesInsideTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TouchClickListener listener = new TouchClickListener(callback, 10, container);
        shadowOf(Looper.getMainLooper()).idle(); // layout + the posted capture of the container
        int[] at = new int[2];
        container.getLocationOnScreen(at);
        // 20 px inside the container's top-left corner on screen, well within its bounds.
        float x = at[0] + 20, y = at[1] + 20;

        gesture(listener, x, y, x, y, 1000);                        // no move: a tap however long
        assertEquals(1, actions);
        gesture(listener, x, y, x + 12, y + 12, 1000);              // slop reached on both axes
        assertEquals(2, actions);
        gesture(listener, x, y, x + 12, y + 4, 100);                // short press under 200 ms
        assertEquals(3, actions);
        gesture(listener, x, y, x + 12, y + 4, 300);                // moved and held: not a tap
        assertEquals(3, actions);
        // 50 px past the container's right edge, so the down lands outside it.
        float outside = at[0] + container.getWidth() + 50;
        gesture(listener, outside, y, outside, y, 0);               // press began outside
        assertEquals(3, actions);
    }

    @Test
    public void swipeFiresOnRightwardMovesPastTheThreshold() {
        SwipeTouchListener swipe = new SwipeTouchListener(callback);
        // A 30-unit rightward move, from x 10 to 40, fires once with the default threshold.
        gesture(swipe, 10, 10, 40, 10, 0);
        assertEquals(1, actions);
        send(swipe, MotionEvent.ACTION_DOWN, 10, 10);
        assertFalse(send(swipe, MotionEvent.ACTION_UP, 10, 10));   // a later plain tap: passed on
        assertEquals(1, actions);
        gesture(swipe, 40, 10, 10, 10, 0);                          // leftward
        assertEquals(1, actions);
        gesture(new SwipeTouchListener(callback, 20), 10, 10, 25, 10, 0); // 15 dp < 20 dp
        assertEquals(1, actions);
    }

    @Test
    public void longPressNeedsOneAndAHalfSecondsInPlace() {
        final StringBuilder feedback = new StringBuilder();
        // Feedback logs each press start as s and each cancel as c.
        LongPressTouchListener press = new LongPressTouchListener(new InteractViewContainer() {
            @Override
            public void onPressStart() {
                feedback.append('s');
            }

            @Override
            public void onPressCancel() {
                feedback.append('c');
            }
        }, callback);

        gesture(press, 10, 10, 12, 12, 1400);                       // too short
        assertEquals(0, actions);
        gesture(press, 10, 10, 30, 10, 1600);                       // moved out of the 10 dp box
        assertEquals(0, actions);
        gesture(press, 10, 10, 12, 12, 1600);                       // held in place
        assertEquals(1, actions);
        send(press, MotionEvent.ACTION_DOWN, 10, 10);
        send(press, MotionEvent.ACTION_CANCEL, 10, 10);
        // Trace: the short hold gives s then c, the moved press s then c, the held press s with no
        // cancel because it fired, and the last down and cancel s then c, making scscssc.
        assertEquals("scscss" + "c", feedback.toString());
    }
}
