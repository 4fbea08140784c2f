package com.pelvalix.common.util;

import android.content.res.Resources;

import com.pelvalix.common.BaseApp;

public class DisplayUtil {

    /**
     * The system's status bar height in px, 0 if the system does not say.
     */
    public static int getStatusBarHeight() {
        Resources resources = BaseApp.instance.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the 0 fallback.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
