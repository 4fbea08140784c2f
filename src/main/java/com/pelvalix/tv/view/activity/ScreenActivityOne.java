package com.pelvalix.tv.view.activity;

import android.app.Activity;
import android.os.Bundle;

import com.pelvalix.tv.receiver.notification.NoUseNotifier;
import com.pelvalix.tv.receiver.notification.NotificationConstants;

/**
 * Target of the re-engagement notification's close button: removes the notification, shows
 * nothing.
 */
public class ScreenActivityOne extends Activity {
    /** Type of the notification last shown, set by NoUseNotifier. */
    public static int NOTIFY_TYPE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getIntExtra(NotificationConstants.CLOSE_TYPE, 0) == NotificationConstants.NotificationCodes.CLOSE) {
            NoUseNotifier.cancelNotification();
        }
        finish();
    }
}
