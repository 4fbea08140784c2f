/*
 * Broadcast receiver whose onReceive ignores every intent it is handed.
 */
package com.pelvalix.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 软件安装广播（暂不处理）
 */
public class ScreenAppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
