package com.pelvalix.common.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Colours the status bar. translucent: the content is laid out under the bar (layouts keep a
     * status_bar_height_view for it); lightMode: dark icons for a light bar.
     */
    public static void setStatusBarColor(Activity activity, boolean translucent, int color, boolean lightMode) {
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Layout and light flags are cleared first so a previous call's choice does not stick;
        // other flags are kept.
        int flags = decorView.getSystemUiVisibility() & ~layoutFlags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (translucent) {
            flags |= layoutFlags;
        }
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        // The colour only shows with translucent status cleared and bar backgrounds drawn by the
        // window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
