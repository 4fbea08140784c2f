package com.bytedance.rOVw2mu100rOVw2mu4cfu100.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103.rOVw2mu100rOVw2mu4cfu100.HoVGcu103HoVGcu3d2u103;

import android.util.Log;

public class LogHelper {

    public static void logError(String message) {
        Log.e("AppLog", message);
    }
}
