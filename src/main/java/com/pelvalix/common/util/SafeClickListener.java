package com.pelvalix.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming less than MIN_CLICK_INTERVAL ms after the last one it
 * passed on. Subclasses override either hook; both are called for each click passed on.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 500;

    // Starts one interval back so the very first click always passes.
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public void onClick(View v) {
        // elapsedRealtime is monotonic, so changing the wall clock cannot block or pass clicks.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        // Updated only for passed clicks: steady clicks every 300 ms pass at 0, 600, 1200 ms.
        lastClickTime = now;
        onSafeClick(v);
        onSingleClick(v);
    }

    protected void onSafeClick(View v) {
    }

    protected void onSingleClick(View v) {
    }
}
