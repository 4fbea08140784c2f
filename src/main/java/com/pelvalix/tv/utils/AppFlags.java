package com.pelvalix.tv.utils;

public class AppFlags {

    /**
     * Puts the ad networks in test mode at start (test devices, debug log); false until set at runtime.
     */
    public static boolean adTestMode = false;
}
