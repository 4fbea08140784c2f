package com.bytedance.sdk.component.adexpress.utils;

import android.content.Context;

/**
 * dp and px conversions by the screen density of the context.
 */
public class UIUtils {

    public static float dip2Px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int px2dip(Context context, float px) {
        // Adding 0.5 rounds to nearest: 15 px at density 2 gives 7.5 + 0.5, cast to 8.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
