/*
 * Robolectric tests for the launch path and the home screen's navigation. The splash is built with
 * its extras, and the main looper is advanced past its delay. The test then checks that the intent
 * it starts for home carries the notification type. Home's buttons are clicked in turn, and each
 * started screen is built too, so its own setup runs. Notification types, given at creation or
 * through newIntent, are checked against the page they open. Every check reads the application's
 * queue of started intents, and getNextStartedActivity removes the entry it returns, so the
 * assertions depend on their order.
 */
package com.pelvalix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelvalix.tv.view.activity.ActivityAbout;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityMoreWebActivity;
import com.pelvalix.tv.view.activity.ActivitySystemConnect;
import com.pelvalix.tv.view.activity.ActivityWebViewNet;
import com.pelvalix.tv.view.activity.ActivityWelcome;
import com.pelvalix.tv.weight.dialog.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start (splash to home) and the home screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the splash with both extras, then advances the Robolectric clock by 3 s so that any
     * work it delays up to that point runs. That includes the hand-off to home, which the caller
     * reads from the started queue.
     */
    private Activity welcome(boolean isChanged) {
        Intent intent = new Intent(app, ActivityWelcome.class)
                .putExtra("isChanged", isChanged).putExtra("notification_type", 10002);
        Activity activity = Robolectric.buildActivity(ActivityWelcome.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    @Test
    public void coldStartOpensHomeWithTheNotificationType() {
        Activity activity = welcome(false);
        // The splash itself came from buildActivity, not startActivity, so it is not in the queue
        // and the first entry is the intent it started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals(10002, next.getIntExtra("notification_type", -1));
        assertTrue(activity.isFinishing());
    }

    /** Clicks the view and opens the screen it starts; returns the intent. */
    private Intent click(Activity activity, int id) {
        // Idling after the click runs whatever the click posted. If nothing was started, the
        // method returns null, as the exit button does because it only shows a dialog.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started != null) {
            try {
                // Building the started screen runs its lifecycle as a real start would. A missing
                // class becomes an AssertionError, so the test fails instead of throwing a checked
                // exception.
                Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        return started;
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        Activity home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(ActivityAbout.class.getName(), click(home, R.id.btn_about_us).getComponent().getClassName());
        assertNull(click(home, R.id.btn_exit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());

        // Parallel arrays: button i must open the file list with title string i.
        int[] lists = {R.id.photo_btn, R.id.video_btn, R.id.music_btn};
        int[] titles = {R.string.photo, R.string.video, R.string.music};
        for (int i = 0; i < lists.length; i++) {
            Intent list = click(home, lists[i]);
            assertEquals(ActivityFileList.class.getName(), list.getComponent().getClassName());
            assertEquals(app.getString(titles[i]), list.getStringExtra("title"));
        }
        assertEquals(ActivityMoreWebActivity.class.getName(), click(home, R.id.google_btn).getComponent().getClassName());
        Intent youtube = click(home, R.id.youtube_btn);
        assertEquals(ActivityWebViewNet.class.getName(), youtube.getComponent().getClassName());
        assertEquals(app.getString(R.string.youtube_url), youtube.getStringExtra("url"));
        assertEquals(app.getString(R.string.tiktok_url), click(home, R.id.tiktok_btn).getStringExtra("url"));

        // The connect button starts its screen for a result, which the activity's own shadow
        // records and the application queue does not, so click() cannot be used here.
        home.findViewById(R.id.ll_connect).performClick();
        assertEquals(ActivitySystemConnect.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void notificationTypesOpenTheirPages() {
        // Type 10002 at creation opens the photo file list, the same type the cold-start test
        // passes through the splash.
        Intent photos = new Intent(app, ActivityMain.class).putExtra("notification_type", 10002);
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class, photos).setup();
        assertEquals(app.getString(R.string.photo), shadowOf(app).getNextStartedActivity().getStringExtra("title"));

        // newIntent delivers to the activity that already exists: 20012 opens the twitch URL, and
        // 10000 starts the connect screen for a result.
        home.newIntent(new Intent(app, ActivityMain.class).putExtra("notification_type", 20012));
        assertEquals(app.getString(R.string.twitch_url), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        home.newIntent(new Intent(app, ActivityMain.class).putExtra("notification_type", 10000));
        assertEquals(ActivitySystemConnect.class.getName(),
                shadowOf(home.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
