/*
 * Detects a rightward horizontal swipe. Down records the start x. Each move updates the current x
 * and sets the moved flag once the distance passes 10 pixels. Up fires the callback only when the
 * finger moved, ended to the right of the start, and covered more than the minimum distance in dp.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;

/**
 * 根据触摸抬起时的水平滑动距离判断是否为swipe
 */

public class SwipeTouchListener implements View.OnTouchListener {
    private InteractCallback callback;
    /**
     * The constructor keeps this 5 dp default when it is given zero or a negative dp.
     */
    private int minSwipeDistance = 5;//默认5个dp
    private float startX;
    private float currentX;
    /**
     * Set by a move past 10 pixels and cleared on the next press.
     */
    private boolean moved;

    public SwipeTouchListener(InteractCallback callback) {
        this(callback, 5);
    }

    public SwipeTouchListener(InteractCallback callback, int dp) {
        this.callback = callback;
        if (dp > 0) {
            this.minSwipeDistance = dp;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                // Resetting the current x to the start means a press with no moves measures zero.
                currentX = startX;
                moved = false;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    return false;
                }
                // px2dip returns an int, and the test is strictly greater. If the conversion
                // yields 5 dp, the default minimum of 5 does not fire. Moving left never fires.
                int distanceX = com.bytedance.sdk.component.adexpress.utils.UIUtils.px2dip(
                        com.bytedance.foundation.runtime.context.GlobalContext.getContext(), Math.abs(currentX - startX));
                if (currentX > startX && distanceX > minSwipeDistance) {
                    if (callback != null) {
                        callback.onAction();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                // This threshold is in raw pixels, unlike minSwipeDistance, which is in dp.
                if (Math.abs(currentX - startX) > 10.0F) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return true;
    }
}
