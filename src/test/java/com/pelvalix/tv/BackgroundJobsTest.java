package com.pelvalix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvalix.tv.receiver.notification.NoUseNotifier;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityWelcome;
import com.pelvalix.tvlib.ScreenSDKInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** What runs beside the screens: keep-alive notification, re-engagement notification, hot start. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noActivityStarted() {
        ActivityStackManager.startedCount = 0;
        ActivityStackManager.wasInBackground = false;
    }

    @Test
    public void appStartShowsTheKeepAliveNotification() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenSDKInit.KeepAliveService.class.getName(), start.getComponent().getClassName());
        ScreenSDKInit.KeepAliveService service =
                Robolectric.buildService(ScreenSDKInit.KeepAliveService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.layout.notification_layout, shown.contentView.getLayoutId());
    }

    @Test
    public void reEngagementNotificationShowsItsTextAndOpensTheSplash() {
        NoUseNotifier.showNotification(app, 20013);
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(NoUseNotifier.NOTIFY_ID);
        View view = n.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.livestream_push_context),
                ((TextView) view.findViewById(R.id.text_notify_new)).getText().toString());
        view.findViewById(R.id.layout_id).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), open.getComponent().getClassName());
        assertEquals(20013, open.getIntExtra("notification_type", -1));
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheSplashOnly() {
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(app).clearNextStartedActivities();
        home.pause().stop();
        home.restart();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWelcome.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("isChanged", false));
    }
}
