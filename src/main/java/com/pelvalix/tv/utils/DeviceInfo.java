package com.pelvalix.tv.utils;

import android.os.Build;

public class DeviceInfo {
    /**
     * The device maker as the system reports it, "" when unknown.
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }
}
