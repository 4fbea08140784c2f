// Plain stand-in for the ad SDK's theme-status receiver (passed on to the dynamic-ad session; nothing
// registers it and it reacts to nothing).
package com.bytedance.sdk.component.adexpress.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeStatusBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
