package com.pelvalix.tvlib;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.pelvalix.tvlib.other.SdkEventListener;

/**
 * The keep-alive part: a foreground service that shows the notification it is handed.
 */
public class ScreenSDKInit {
    public enum RunMode {ENERGY}

    static Notification notification;
    static SdkEventListener listener;

    public static void init(Context context, RunMode mode, Notification notification, SdkEventListener listener) {
        ScreenSDKInit.notification = notification;
        ScreenSDKInit.listener = listener;
        try {
            ContextCompat.startForegroundService(context, new Intent(context, KeepAliveService.class));
        } catch (RuntimeException e) {
            // Android 12+ refuses foreground starts from the background; the next app start retries.
            e.printStackTrace();
        }
    }

    public static class KeepAliveService extends Service {
        /** Id of the keep-alive notification. */
        public static final int NOTIFICATION_ID = 1001;

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            if (notification == null) {
                // Restarted without an app start: nothing to show.
                stopSelf();
                return START_NOT_STICKY;
            }
            startForeground(NOTIFICATION_ID, notification);
            return START_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
