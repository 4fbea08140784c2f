package com.pelvalix.tv.utils;

public class AppFlags {

    /**
     * Mutable global switch, false until set at runtime.
     */
    public static boolean enabled = false;
}
