/*
 * Tracks a single touch gesture and decides on release whether it was a long press. ACTION_DOWN
 * stores the start time and position and tells the container a press began. A move outside a 10 dp
 * square around the start marks the gesture as moved and cancels the press. On ACTION_UP, an
 * unmoved press held for 1500 ms or more fires the callback; a shorter one cancels. Up and move
 * read the values that down stores, so a down must come first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractViewContainer;

/**
 * 触摸时长和触摸范围判断是否为长按
 */

public class LongPressTouchListener implements View.OnTouchListener {
    private InteractCallback callback;
    private InteractViewContainer container;
    private float downX;
    private float downY;
    private long downTime;
    /**
     * Set once the finger leaves the 10 dp box and cleared on the next press.
     */
    private boolean moved;

    public LongPressTouchListener(InteractViewContainer container, InteractCallback callback) {
        this.container = container;
        this.callback = callback;
    }

    /**
     * Returns true so the view keeps receiving the rest of the gesture; the only false result is
     * an up that follows a move.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                moved = false;
                container.onPressStart();
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_MOVE has already cancelled the press, so this up is left unconsumed and
                // no second cancel is sent.
                if (moved) {
                    return false;
                }
                long time = System.currentTimeMillis() - downTime;
                // Example: down at 1000 ms and up at 2600 ms gives 1600, which fires the callback
                // without calling onPressCancel; up at 1700 ms gives 700, which cancels.
                if (time >= 1500) {    // 按压时长超过 1.5 秒
                    if (callback != null) {
                        callback.onAction();
                    }
                } else {
                    container.onPressCancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                // Both axes must stay strictly under 10 dp, converted to pixels on each move. For
                // example, dx 5 px with dy 40 px is outside the square.
                if (Math.abs(currentX - downX) < com.bytedance.sdk.component.adexpress.utils.UIUtils.dip2Px(
                        com.bytedance.foundation.runtime.context.GlobalContext.getContext(), 10.0f)
                        && Math.abs(currentY - downY) < com.bytedance.sdk.component.adexpress.utils.UIUtils.dip2Px(
                        com.bytedance.foundation.runtime.context.GlobalContext.getContext(), 10.0f)) {
                    return true;
                }
                moved = true;
                // Runs on every move that lands outside the square, not only the first one.
                container.onPressCancel();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Skipped after a move, because the move already sent the cancel.
                if (!moved) {
                    container.onPressCancel();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
