package com.bytedance.foundation.runtime.context;

import android.content.Context;

/**
 * The application context of the running process, as ActivityThread knows it (null before the
 * application exists).
 */
public class GlobalContext {

    public static Context getContext() {
        try {
            // ActivityThread is a hidden class, so it is reached by reflection; any failure in the
            // lookup or call gives null instead of throwing.
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : ((Context) app).getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }
}
