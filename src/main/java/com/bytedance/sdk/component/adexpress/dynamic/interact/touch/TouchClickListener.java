/*
 * Decides on release whether a touch counts as a click, using raw screen coordinates. The
 * container passed to the constructor is stored only when a posted Runnable runs. Each down reads
 * the container's on-screen rectangle, and an up whose down point lies outside it is ignored. A
 * click fires on a move of at least slop on both axes, or on a press that is short or nearly
 * still.
 */
package com.bytedance.sdk.component.adexpress.dynamic.interact.touch;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.foundation.runtime.context.GlobalContext;
import com.bytedance.sdk.component.adexpress.dynamic.interact.InteractCallback;
import com.bytedance.sdk.component.adexpress.utils.UIUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.lang.ref.SoftReference;

/**
 * 触摸抬起时根据移动距离和按压时长判断是否触发点击回调
 */

public class TouchClickListener implements View.OnTouchListener {
    /**
     * Slop in pixels, used when the constructor is given zero or a negative dp.
     */
    private static int DEFAULT_SLOP = 10;
    private final int clickTimeLimit = 200; //点击时间限制,200ms以内
    /**
     * Measured in raw pixels, with no dp conversion.
     */
    private final int minMoveDistance = 3;
    private float downY;
    private float downX;
    private int slop = DEFAULT_SLOP;
    private RectF bounds = new RectF();
    private long downTime = 0;
    /**
     * Holds null until the posted Runnable runs, and whenever the soft reference has been cleared.
     */
    private SoftReference<ViewGroup> containerRef = new SoftReference<>(null);

    private InteractCallback callback;

    public TouchClickListener(InteractCallback callback, int dp, final ViewGroup container) {
        this.callback = callback;
        if (dp > 0) {
            // The dp value is converted to pixels and truncated to an int.
            this.slop = (int) UIUtils.dip2Px(GlobalContext.getContext(), dp);
        }
        if (container != null) {
            // The reference is set only when this Runnable runs on the container's queue, so
            // touches before that find no container.
            container.post(new Runnable() {
                @Override
                public void run() {
                    containerRef = new SoftReference<>(container);
                }
            });
        }
    }

    /**
     * Uses screen coordinates to match getRawX and getRawY. A null view gives an empty rectangle.
     */
    private RectF getViewBounds(View view) {
        if (view == null) {
            return new RectF();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // 两点确定的矩形范围
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With no container, bounds is an empty RectF. RectF.contains returns false for an
                // empty rectangle, so the next up is rejected.
                bounds = getViewBounds(containerRef.get());
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                if (bounds != null) {
                    // Only the down point is tested against the container; the up point may lie
                    // anywhere.
                    if (!bounds.contains(downX, downY)) {
                        return false;
                    }
                }
                float upX = event.getRawX();
                float upY = event.getRawY();
                float absX = Math.abs(upX - downX);
                float absY = Math.abs(upY - downY);
                // Example with slop 10: a move of 12 by 15 px fires at once, while 12 by 4 px
                // falls through to the time test below.
                if (absX >= slop && absY >= slop) {
                    if (callback != null) {
                        callback.onAction();
                    }
                } else {
                    long time = System.currentTimeMillis() - downTime;
                    Logger.log("limittouch", "d:" + time + " a:" + absX + " b:" + absY);
                    // 按压时间较短或移动距离很小时视为点击
                    if (time < clickTimeLimit || (absX < minMoveDistance && absY < minMoveDistance)) {
                        if (callback != null) {
                            callback.onAction();
                        }
                    } // else 长点击不作为点击事件

                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return true;
    }

}
