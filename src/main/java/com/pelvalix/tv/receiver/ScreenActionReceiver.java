/*
 * Handles power, battery and Wi-Fi broadcasts: it records battery percentages in static fields and
 * passes Wi-Fi connection changes to ScreenWatchdog. A power-connected or power-disconnected
 * broadcast only raises a pending flag. The next battery-changed broadcast clears that flag in
 * handleBatteryChanged, so connectLevel and disconnectLevel hold the first percentage reported
 * after plugging in or out. The pending and alert flags are instance fields, while batteryLevel
 * and the two levels are static and shared by every instance.
 */
package com.pelvalix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.pelvalix.common.parser.CastLogx;
import com.pelvalix.tv.utils.ScreenWatchdog;

/**
 * 消息广播
 */
public class ScreenActionReceiver extends BroadcastReceiver {

    /**
     * 接通充电时的电量
     */
    public static int connectLevel;
    /**
     * 断开充电时的电量
     */
    public static int disconnectLevel;

    /**
     * 是否在充电
     */
    private boolean powerConnected;
    /**
     * Set on power-connected and cleared by the next battery update, which copies its percentage
     * into connectLevel.
     */
    private boolean connectPending = false;
    /**
     * Same handshake as connectPending, for disconnectLevel.
     */
    private boolean disconnectPending = false;
    /**
     * Cleared by handleBatteryChanged once the percentage falls below 20.
     */
    private boolean batteryWarned;
    /**
     * Cleared by handleBatteryChanged once the percentage falls below 100.
     */
    private boolean fullAlerted;
    /**
     * Cleared by handleBatteryChanged once the percentage falls below 10.
     */
    private boolean lowBatteryAlerted;

    /**
     * Last percentage computed by handleBatteryChanged, from 0 to 100 for a normal level and
     * scale.
     */
    public static int batteryLevel;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String flag = "消息监听：" + intent.getAction().hashCode();
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case Intent.ACTION_POWER_DISCONNECTED:
                        // The next ACTION_BATTERY_CHANGED records disconnectLevel; until then the
                        // old value stays.
                        disconnectPending = true;
                        powerConnected = false;
                        CastLogx.debug("消息监听：断开充电");
                        break;
                    case Intent.ACTION_BATTERY_CHANGED:
                        // Must run first so that batteryLevel holds this intent's percentage when
                        // it is read below.
                        handleBatteryChanged(intent);
                        int level = batteryLevel;
                        if (((level == 100 && !fullAlerted && powerConnected))) {
                            // 已充满，暂不处理
                        } else if (level == 20) {
                            if (!batteryWarned) {
                                // 低电量，暂不处理
                            }
                        }
                        break;
                    case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                        CastLogx.debug("消息监听：监听网络变化");
                        // Without this extra the value is null and the case does nothing.
                        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                        if (networkInfo != null) {
                            boolean isConnected = networkInfo.isConnected();
                            boolean wasConnected = ScreenWatchdog.isWifiConnected();
                            // Only a change of the connected state changes ScreenWatchdog; a
                            // repeated connected or disconnected broadcast in the same state does
                            // nothing.
                            if (!wasConnected && isConnected) {
                                ScreenWatchdog.setWifiConnected(true);
                                CastLogx.debug("消息监听：监听网络变化onNext");
                                return;
                            }
                            if (wasConnected) {
                                if (!isConnected) {
                                    ScreenWatchdog.setWifiConnected(false);
                                    CastLogx.debug("消息监听：断开wifi");
                                }
                            }
                        }
                        break;
                    case Intent.ACTION_POWER_CONNECTED:
                        // Both flags are set together; connectPending waits for the next battery
                        // broadcast to fix connectLevel.
                        powerConnected = true;
                        connectPending = true;
                        CastLogx.debug("消息监听：充电");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, for example a zero scale in handleBatteryChanged, is printed and the
            // broadcast is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * keep count of battery value (according received broadcast
     * [Intent.ACTION_BATTERY_CHANGED])
     */
    public void handleBatteryChanged(Intent intent) {
        // read battery values from broadcast
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // A missing level reads as 0 and a missing scale as 100, so an empty intent gives 0
        // percent.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

        // Integer division truncates: level 37 of scale 50 gives 3700 / 50 = 74, and level 1 of
        // scale 3 gives 33; a scale of 0 throws ArithmeticException.
        int percent = level * 100 / scale;
        batteryLevel = percent;

        // Consuming the flag here keeps connectLevel at the first reading after plugging in, not
        // every later one.
        if (connectPending) {
            connectPending = false;
            connectLevel = percent;
        }

        if (disconnectPending) {
            disconnectPending = false;
            disconnectLevel = percent;
        }

        // reset values according new battery level
        if (percent < 100 && fullAlerted) {
            fullAlerted = false;
        }
        if (percent < 20 && batteryWarned) {
            batteryWarned = false;
        }
        if (percent < 10 && lowBatteryAlerted) {
            lowBatteryAlerted = false;
        }
    }
}
