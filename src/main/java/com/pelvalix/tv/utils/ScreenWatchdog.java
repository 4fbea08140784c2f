package com.pelvalix.tv.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.utils.PreferenceHelper;
import com.pelvalix.common.BaseApp;
import com.pelvalix.tv.receiver.ScreenAlarmReceiver;
import com.pelvalix.tv.receiver.ScreenActionReceiver;

import java.util.Date;

/**
 * Background upkeep: the midnight reset alarm, the system-broadcast receiver (power, battery,
 * Wi-Fi; these cannot reach a manifest receiver) and the Wi-Fi connected flag it drives.
 */
public class ScreenWatchdog {
    private static final ScreenWatchdog INSTANCE = new ScreenWatchdog();
    private static volatile boolean wifiConnected;
    private ScreenActionReceiver actionReceiver;

    public static ScreenWatchdog getInstance() {
        return INSTANCE;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    public static void setWifiConnected(boolean connected) {
        wifiConnected = connected;
    }

    public synchronized void init() {
        ScreenAlarmReceiver.startMidnightAlarm();
        if (actionReceiver == null) {
            actionReceiver = new ScreenActionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            ContextCompat.registerReceiver(BaseApp.getContext(), actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * The app went to the background: it was last used now, which the unused-app reminder counts from.
     */
    public void onEnterBackground() {
        ConfigPreferences.putPrefLong(ConfigPreferences.KEY_NO_USE_APP_TIME, System.currentTimeMillis());
    }

    /**
     * Midnight reset of the once-a-day flags; today_time becomes the new day (ConfigPreferences.isToday).
     */
    public void resetDailyFlags() {
        PreferenceHelper.getInstance().putBoolean("haveEveryDayFirstLog", false);
        ConfigPreferences.putPrefString("today_time", DateUtils.dayFormat.format(new Date()));
    }
}
