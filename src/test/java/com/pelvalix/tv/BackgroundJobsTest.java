package com.pelvalix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.luck.picture.lib.utils.PreferenceHelper;
import com.pelvalix.tv.receiver.ScreenActionReceiver;
import com.pelvalix.tv.receiver.notification.NoUseNotifier;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.ConfigPreferences;
import com.pelvalix.tv.utils.DateUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.ScreenWatchdog;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityWebViewNet;
import com.pelvalix.tv.view.activity.ActivityWelcome;
import com.pelvalix.tv.view.activity.ActivityCloseNotification;
import com.pelvalix.tvlib.ScreenSDKInit;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * What runs beside the screens, from the app's start: prefs, remote config, the reminder alarm and its
 * notifications, the midnight reset, the keep-alive notification, hot start, system broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented, so that their System.currentTimeMillis() follows Robolectric's clock (idleFor); Date and
// Calendar (day keys, the midnight alarm's time) keep the real one.
@Config(instrumentedPackages = {"com.pelvalix.tv.App", "com.pelvalix.tv.receiver.", "com.pelvalix.tv.utils."})
public class BackgroundJobsTest {
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE;
    /** Splash and push switches of ScreenConfigData (JSON keys). */
    private static final String[] SWITCHES = {"CuttingInt", "CuttingSplash", "LaunchSplash", "PushUnused",
            "PushPicture", "PushAudio", "PushVideo", "PushYoutobeNews", "PushYoutobeFriend", "PushTiktok",
            "PushIMDBLove", "PushIMDB", "PushIMirror", "PushITV", "PushITwitch", "PushILivestream",
            "PushIPrimevideo", "PushIBuzzvideos", "PushISoundcloud", "PushIESPN", "PushIFox", "PushIYTBGAME"};

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    /**
     * The stores keep the first Application's preferences in statics, and the watchdog its receiver: drop
     * them so each test's app start gets its own.
     */
    @BeforeClass
    public static void dropCachedStores() throws ReflectiveOperationException {
        clear(ConfigPreferences.class, "preferences", null);
        clear(PreferenceHelper.class, "instance", null);
        clear(com.luck.picture.lib.wkvOIu14cwkvOIu256u14c.uQPTQu10duQPTQu139u10d.class, "instance", null);
        clear(ScreenWatchdog.class, "actionReceiver", ScreenWatchdog.getInstance());
    }

    @After
    public void dropStores() throws ReflectiveOperationException {
        dropCachedStores();
        RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private static void clear(Class<?> type, String name, Object owner) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, null);
    }

    /** Waits for the start's background work (App.initBackgroundTasks, on its own thread) to end. */
    @Before
    public void startDone() throws InterruptedException {
        ActivityStackManager.startedCount = 0;
        ActivityStackManager.wasInBackground = false;
        ScreenWatchdog.setShown(false);
        for (int i = 0; i < 500 && !registered(); i++) Thread.sleep(10);
        assertTrue(registered());
    }

    private boolean registered() {
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof ScreenActionReceiver) return true;
        }
        return false;
    }

    /** Serves a config with the reminders on, a 30 s cutting time and only the given switches at 1. */
    private static void config(String... on) {
        StringBuilder json = new StringBuilder("{\"push_user\":1,\"NogplayuserSwitch\":1,\"CuttingTime\":30");
        for (String key : SWITCHES) json.append(",\"").append(key).append("\":").append(Arrays.asList(on).contains(key) ? 1 : 0);
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("ScreenConfig", json.append('}').toString());
        ScreenRemoteConfigManager.INSTANCE.setDefaultsData(defaults);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ShadowAlarmManager.ScheduledAlarm alarm(int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm;
        }
        return null;
    }

    /** Lets the time pass, fires the 10 s reminder alarm; returns the type of the reminder posted, or 0. */
    private int remindAfter(long millis) {
        idle(millis);
        notifications.cancelAll();
        alarms.fireAlarm(alarm(5012));
        idle(0);
        Notification shown = shadowOf(notifications).getNotification(NoUseNotifier.NOTIFY_ID);
        return shown == null ? 0 : ActivityCloseNotification.NOTIFY_TYPE;
    }

    private View reminderView() {
        Notification shown = shadowOf(notifications).getNotification(NoUseNotifier.NOTIFY_ID);
        return shown.contentView.apply(app, new FrameLayout(app));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the splash as a notification tap would, then home; returns the page home opens. */
    private Intent pageOpenedBy(Intent splash) {
        assertEquals(ActivityWelcome.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(ActivityWelcome.class, splash).setup();
        idle(3000);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(ActivityMain.class, home).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void appStartSeedsPrefsLoadsTheConfigAndSetsTheAlarms() {
        long now = SystemClock.uptimeMillis(); // the app's System.currentTimeMillis() under Robolectric
        assertEquals(now, (long) ConfigPreferences.getPrefLong("firstInstallTime", 0));
        assertEquals(now, (long) ConfigPreferences.getPrefLong("no_use_app_time", 0));
        assertEquals(DateUtils.dayFormat.format(new Date()), ConfigPreferences.getPrefString("today_time", ""));
        assertEquals(360, ScreenRemoteConfigManager.INSTANCE.getmRemoteConfig().getPushHoursAfter());

        assertEquals(now + 10_000, alarm(5012).triggerAtTime);
        ShadowAlarmManager.ScheduledAlarm midnight = alarm(5013);
        assertEquals(24 * HOUR, midnight.interval);
        assertEquals(0, (midnight.triggerAtTime + 8 * HOUR) % (24 * HOUR));
    }

    @Test
    public void reminderAlarmPostsARandomReminderWhoseTapOpensItsPage() {
        config("PushPicture");
        assertEquals(20003, remindAfter(6 * HOUR + MINUTE));
        View view = reminderView();
        assertEquals(app.getString(R.string.notify_photo_text), text(view, R.id.text_notify_new));
        assertEquals(app.getString(R.string.notify_photo_btn_text), text(view, R.id.btn_notify_new));
        assertEquals(R.mipmap.icon_photo_notify,
                shadowOf(((ImageView) view.findViewById(R.id.icon_notify_new)).getDrawable()).getCreatedFromResId());

        view.findViewById(R.id.layout_id).performClick();
        Intent page = pageOpenedBy(shadowOf(app).getNextStartedActivity());
        assertEquals(ActivityFileList.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.photo), page.getStringExtra("title"));

        reminderView().findViewById(R.id.close_tv).performClick();
        Robolectric.buildActivity(ActivityCloseNotification.class, shadowOf(app).getNextStartedActivity()).setup();
        assertNull(shadowOf(notifications).getNotification(NoUseNotifier.NOTIFY_ID));
    }

    @Test
    public void remindersOnApi30AndLowerOpenNoMutableEmptyIntent() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            NoUseNotifier.showNotification(app, 20003);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Notification shown = shadowOf(notifications).getNotification(NoUseNotifier.NOTIFY_ID);
        assertTrue(shadowOf(shown.contentIntent).isImmutable());
        assertTrue(shadowOf(shown.fullScreenIntent).isImmutable());
    }

    @Test
    public void unusedReminderCountsFromTheLastUseAndShowsOnceADay() {
        config("PushUnused");
        idle(10 * HOUR);
        Robolectric.buildActivity(ActivityCloseNotification.class).setup().pause().stop();
        assertEquals(0, remindAfter(15 * HOUR));
        assertEquals(20008, remindAfter(10 * HOUR));
        assertEquals(String.format(app.getString(R.string.notify_no_use_app_text), "1"),
                text(reminderView(), R.id.text_notify_new));
        assertEquals(0, remindAfter(HOUR));
    }

    @Test
    public void randomRemindersFollowTheSwitchesTheSpacingAndTheDaysList() {
        config("PushPicture", "PushYoutobeFriend");
        assertEquals(0, remindAfter(6 * HOUR - MINUTE));
        Set<Integer> shown = new HashSet<>();
        shown.add(remindAfter(2 * MINUTE));
        assertEquals(0, remindAfter(9 * MINUTE));
        shown.add(remindAfter(2 * MINUTE));
        assertEquals(new HashSet<>(Arrays.asList(20001, 20003)), shown);
        assertEquals(0, remindAfter(11 * MINUTE));
        assertTrue(shown.contains(remindAfter(11 * MINUTE)));
        config();
        assertEquals(0, remindAfter(11 * MINUTE));
    }

    @Test
    public void midnightAlarmResetsTheDailyFlags() {
        PreferenceHelper.getInstance().putBoolean("haveEveryDayFirstLog", true);
        ConfigPreferences.putPrefString("today_time", "19700101");
        idle(24 * HOUR);
        alarms.fireAlarm(alarm(5013));
        idle(0);
        assertFalse(PreferenceHelper.getInstance().getBoolean("haveEveryDayFirstLog", true));
        assertTrue(ConfigPreferences.isToday());
    }

    @Test
    public void appStartShowsTheKeepAliveNotificationWhoseButtonsOpenTheirPages() {
        idle(2000);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ScreenSDKInit.KeepAliveService.class.getName(), start.getComponent().getClassName());
        ScreenSDKInit.KeepAliveService service =
                Robolectric.buildService(ScreenSDKInit.KeepAliveService.class, start).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        View view = shown.contentView.apply(app, new FrameLayout(app));

        int[] buttons = {R.id.tiktok_tv, R.id.youtube_tv, R.id.photo_tv, R.id.video_tv, R.id.music_tv};
        String[] pages = {app.getString(R.string.tiktok_url), app.getString(R.string.youtube_url),
                app.getString(R.string.photo), app.getString(R.string.video), app.getString(R.string.music)};
        for (int i = 0; i < buttons.length; i++) {
            view.findViewById(buttons[i]).performClick();
            Intent page = pageOpenedBy(shadowOf(app).getNextStartedActivity());
            assertEquals(pages[i], i < 2 ? page.getStringExtra("url") : page.getStringExtra("title"));
            assertEquals(i < 2 ? ActivityWebViewNet.class.getName() : ActivityFileList.class.getName(),
                    page.getComponent().getClassName());
        }
    }

    @Test
    public void hotStartWaitsTheCuttingTimeAndFollowsTheSplashSwitches() {
        config("CuttingSplash");
        idle(31_000);
        ActivityController<ActivityCloseNotification> screen = Robolectric.buildActivity(ActivityCloseNotification.class).setup();
        assertTrue(ActivityStackManager.isActivityVisible);
        screen.pause().stop();
        assertFalse(ActivityStackManager.isActivityVisible);
        shadowOf(app).clearNextStartedActivities();

        screen.restart().stop();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isChanged", false));
        idle(20_000);
        screen.restart().stop();
        assertNull(shadowOf(app).getNextStartedActivity());
        config();
        idle(20_000);
        screen.restart().stop();
        assertNull(shadowOf(app).getNextStartedActivity());
        config("LaunchSplash");
        screen.restart();
        assertTrue(shadowOf(app).getNextStartedActivity().getBooleanExtra("isChanged", false));
    }

    @Test
    public void systemBroadcastsReachTheRunTimeReceiver() {
        app.sendBroadcast(wifi(NetworkInfo.State.CONNECTED));
        idle(0);
        assertTrue(ScreenWatchdog.isShown());
        app.sendBroadcast(wifi(NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 42));
        idle(0);
        assertFalse(ScreenWatchdog.isShown());
        assertEquals(42, ScreenActionReceiver.batteryLevel);
    }

    private static Intent wifi(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), 1, 0, true, state);
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info);
    }
}
