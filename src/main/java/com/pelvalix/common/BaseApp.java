/*
 * Publishes the Application in a static field during onCreate so getContext can return it; before
 * that, getContext returns null.
 */
package com.pelvalix.common;

import android.app.Application;
import android.content.Context;

public class BaseApp extends Application {


    public static BaseApp instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
