/*
 * Drives the app's casting jobs end to end under Robolectric, with a local UPnP renderer stub
 * standing in for the TV. Each test inserts MediaStore rows, and files where bytes are given, then
 * opens screens the way a user does: it taps a home tile, follows the intent that was started and
 * builds that activity from it. It then checks both the screens and the renderer's own record of
 * fetched bytes, transport state, position and volume. setUp must start a renderer before any
 * discovery so that the UPnP search address points at it, and it resets the CastDeviceManager
 * singleton, whose state otherwise carries over between tests in the same process. Asynchronous
 * effects are awaited by polling through until and await rather than asserted at once.
 */
package com.pelvalix.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelvalix.MainLooper.await;
import static com.pelvalix.MainLooper.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.common.util.DimensionKt;
import com.pelvalix.common.util.JsonUtils;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.dlna.listener.ScreenDLNADeviceConnectListener;
import com.pelvalix.dlna.listener.ScreenDLNARegistryListener;
import com.pelvalix.tv.data.FileData;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.MediaQueryHelper;
import com.pelvalix.tv.utils.MediaTimeUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.view.activity.ActivityControlDevice;
import com.pelvalix.tv.view.activity.ActivityFileGuide;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityPhotoControl;
import com.pelvalix.tv.weight.dialog.ConnectDeviceDialog;

import org.fourthline.cling.UpnpService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import renderer.stub.TvRenderer;

/**
 * The casting jobs from the home screen's tiles, with media rows in MediaStore and the TV renderer stand-in on
 * 127.0.0.1: the media lists, the connect dialog, photo casting and the remote control.
 */
@RunWith(RobolectricTestRunner.class)
public class CastJobsTest {
    /**
     * The Robolectric application; its content resolver holds the media rows, and its shadow
     * records the activities that were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every renderer started, including the one a test starts after stopping the first, so
     * that tearDown stops all of them.
     */
    private final List<TvRenderer> renderers = new ArrayList<>();
    /**
     * Holds every row URI that media() inserted, so a test can empty the shared MediaStore table.
     */
    private final List<Uri> inserted = new ArrayList<>();
    /**
     * The renderer that discovery currently points at; it is replaced when a test restarts the TV.
     */
    private TvRenderer renderer;

    @Before
    public void setUp() throws IOException {
        // The renderer is started before any screen discovers devices, because startRenderer sets
        // the search address that discovery uses.
        renderer = startRenderer();
        CastDeviceManager.INSTANCE.setDevice(null);
        CastDeviceManager.INSTANCE.setConnectedState(false);
        CastDeviceManager.INSTANCE.setAdShowing(false);
    }

    @After
    public void tearDown() {
        // Releases the DLNA layer that connected() or the connect dialog set up, then stops the
        // renderers it was talking to.
        ScreenUtils.release();
        renderers.forEach(TvRenderer::stop);
        // Undoes what loadInterstitial and the connect test change, so the next test starts with
        // no ad fill and the remote config defaults from the XML.
        MobileAds.setTestFill(false);
        FirebaseRemoteConfig.Companion.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private TvRenderer startRenderer() throws IOException {
        // Port 0 lets the system choose a free port, and getSsdpPort reports the port that was
        // chosen.
        TvRenderer started = new TvRenderer("127.0.0.1", 0);
        started.start();
        renderers.add(started);
        // Points the UPnP search at this stub's SSDP port. It is set again after each start, so a
        // restarted renderer is found at its new port.
        System.setProperty(UpnpService.SEARCH_ADDRESS_PROPERTY, "127.0.0.1:" + started.getSsdpPort());
        return started;
    }

    @Test
    public void listsShowNewestFirstTheEmptyStateAndTheGuide() {
        // The two rows are inserted old first, and the list is expected to show them newest first:
        // new.png in row 0.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "old.png", "DCIM/", "image/png", new byte[]{1});
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "new.png", "DCIM/", "image/png", new byte[]{2});
        Activity home = home();

        Activity photos = tile(home, R.id.photo_btn);
        BaseQuickAdapter<?, ?> rows = rows(photos, 2);
        assertEquals("new.png", ((FileData) rows.getItem(0)).getName());
        assertEquals("old.png", ((FileData) rows.getItem(1)).getName());
        // With rows present, the empty-state text is hidden.
        assertEquals(View.GONE, photos.findViewById(R.id.none_tv).getVisibility());

        // Robolectric's MediaStore keeps all media in one table and answers each kind with all of it.
        inserted.forEach(uri -> app.getContentResolver().delete(uri, null, null));
        // With every row deleted, the video list gets nothing, so its recycler hides and both
        // empty-state views show.
        Activity videos = tile(home, R.id.video_btn);
        // The query runs asynchronously, so this waits for the recycler to hide instead of
        // asserting at once.
        until(() -> videos.findViewById(R.id.recyclerView).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, videos.findViewById(R.id.none_tv).getVisibility());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.icon_none).getVisibility());

        // Inserted after the deletion, so the music list holds just this one row.
        media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song.mp3", "Music/", "audio/mpeg", new byte[]{3});
        Activity music = tile(home, R.id.music_btn);
        assertEquals("song.mp3", ((FileData) rows(music, 1).getItem(0)).getName());
        // The guide icon starts ActivityFileGuide; the start is read back from the shadow
        // application rather than the activity being built.
        music.findViewById(R.id.iv_guide).performClick();
        assertEquals(ActivityFileGuide.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Opened with no title, the list closes.
        assertTrue(Robolectric.buildActivity(ActivityFileList.class, new Intent(app, ActivityFileList.class)).create().get().isFinishing());
    }

    @Test
    public void connectDialogListsRefreshesConnectsAndCloses() throws IOException {
        // One image gives the list a row to tap, and with no device connected the tap opens the
        // connect dialog.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "a.png", "DCIM/", "image/png", new byte[]{1});
        Activity photos = tile(home(), R.id.photo_btn);
        rows(photos, 1);

        // The first opening only checks that the close icon dismisses the dialog; idle runs the
        // posted dismissal.
        RecyclerView devices = openDialog(photos);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_close_iv).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Opened again with the renderer stopped, so the connect attempt fails: a toast shows, the
        // dialog stays open, no device is kept and no screen starts.
        devices = openDialog(photos);
        Dialog dialog = ShadowDialog.getLatestDialog();
        renderer.stop();
        tapRow(devices);
        until(() -> "Connect failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertNull(CastDeviceManager.INSTANCE.getConnectedDevice());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The same TV back at another address: refresh finds it there.
        renderer = startRenderer();
        // Keeps the old row object; after refresh the adapter holds a new object for the renderer
        // at its new port, so identity shows the refresh took effect.
        ScreenDeviceInfo stale = (ScreenDeviceInfo) ((BaseQuickAdapter<?, ?>) devices.getAdapter()).getItem(0);
        dialog.findViewById(R.id.connect_refresh_iv).performClick();
        // A final copy of devices, because the lambda below needs an effectively final variable
        // and devices is reassigned above.
        RecyclerView list = devices;
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(0) != stale);
        // An interstitial shows at connect; the cast goes on once it has closed.
        HashMap<String, Object> config = new HashMap<>();
        // Sets both switches in the ScreenConfig JSON to 1 as defaults; the assertions below check
        // that with this config a ready interstitial shows at connect.
        config.put("ScreenConfig", "{\"DeviceSuccessSwitch\":1,\"NogplayuserSwitch\":1}");
        ScreenRemoteConfigManager.INSTANCE.setDefaultsData(config);
        loadInterstitial();
        tapRow(devices);
        // Connection completes off the main thread, then idle runs the main-thread work it posts:
        // the ad, the toast and the dialog dismissal.
        until(() -> CastDeviceManager.INSTANCE.getConnectedDevice() != null);
        idle();
        // The ad was shown and is no longer loaded, so the interstitial was spent on this connect.
        assertTrue(CastDeviceManager.INSTANCE.getAdShowing());
        assertFalse(InterstitialAdManager.getInstance().isAdLoaded());
        assertEquals("Connect Living Room TV Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Living Room TV", CastDeviceManager.INSTANCE.getConnectedDevice().getDeviceName());
        assertFalse(dialog.isShowing());
        // Once the connect has finished, the photo control screen is the next activity started.
        assertEquals(ActivityPhotoControl.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoCastingCastsTheChosenPictureThenTheNextOneAndDisconnects() throws IOException {
        // The two pictures get distinct bytes, so the renderer's fetched bytes show which one was
        // cast.
        byte[] first = "first picture".getBytes();
        byte[] second = "second picture".getBytes();
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1.png", "DCIM/", "image/png", first);
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2.png", "DCIM/", "image/png", second);
        // The device is connected up front, so tapping a row goes straight to casting instead of
        // opening the connect dialog.
        connected();
        // An interstitial is ready: the pictures are cast once it has closed.
        loadInterstitial();

        Activity photos = tile(home(), R.id.photo_btn);
        rows(photos, 2);
        // tapRow taps the first child, which is 2.png because the list is newest first; that is
        // why the second bytes are expected to be fetched.
        tapRow(photos.findViewById(R.id.recyclerView));
        Activity photo = open(ActivityPhotoControl.class).get();
        // Opening the screen used up the ready interstitial.
        assertFalse(InterstitialAdManager.getInstance().isAdLoaded());
        // await polls until the supplier gives a non-null value, which here means the renderer has
        // fetched a picture.
        assertArrayEquals(second, await(renderer::getFetchedBytes));
        assertEquals("PLAYING", renderer.getState());
        // The ViewPager's first child holds the page for the picture that was tapped.
        ImageView page = ((ViewPager) photo.findViewById(R.id.views)).getChildAt(0).findViewById(R.id.picture);
        until(() -> page.getDrawable() instanceof BitmapDrawable);
        // The page's bitmap is decoded to 250 dp as converted by DimensionKt.getDpi, so its width
        // must equal that value.
        assertEquals(DimensionKt.getDpi(250f), ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());

        ((ViewPager) photo.findViewById(R.id.views)).setCurrentItem(1);
        // Paging to item 1 casts 1.png, so the renderer's fetched bytes change to the first
        // picture.
        until(() -> renderer.getFetchedBytes() != null && new String(renderer.getFetchedBytes()).equals("first picture"));

        // The device status icon opens a confirm dialog, and tv1 confirms the disconnect: the
        // device is cleared, the screen finishes and the renderer stops.
        photo.findViewById(R.id.iv_device_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        assertNull(CastDeviceManager.INSTANCE.getConnectedDevice());
        assertTrue(photo.isFinishing());
        until(() -> "STOPPED".equals(renderer.getState()));

        // Opened with no pictures, the screen casts none and can still be left.
        Activity none = Robolectric.buildActivity(ActivityPhotoControl.class,
                new Intent(app, ActivityPhotoControl.class).putExtra("pictures", "[]")).setup().get();
        // Back shows the same confirm dialog even with an empty picture list, and tv1 lets the
        // screen finish.
        none.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void remoteControlPlaysPausesSeeksSetsTheVolumeAndExits() throws IOException {
        // 30 000 bytes from a fixed seed give a file that is the same on every run and is compared
        // whole against what the renderer fetched.
        byte[] clip = new byte[30_000];
        new java.util.Random(7).nextBytes(clip);
        String path = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "Movies/", "video/mp4", clip);
        // A duration of 300 000 ms is 300 s, which is why the maximum time reads 00:05:00 and the
        // seek bar maximum is 300.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "300000");
        connected();
        // Timer threads alive before the screen opens; a thread not in this set afterwards belongs
        // to the control screen's position poll.
        Set<Thread> before = timerThreads();

        Activity videos = tile(home(), R.id.video_btn);
        rows(videos, 1);
        tapRow(videos.findViewById(R.id.recyclerView));
        ActivityController<ActivityControlDevice> screen = open(ActivityControlDevice.class);
        Activity control = screen.get();
        assertArrayEquals(clip, await(renderer::getFetchedBytes));
        until(() -> "PLAYING".equals(renderer.getState()));
        assertEquals("Living Room TV", text(control, R.id.tv_device_name));
        assertEquals("00:05:00", text(control, R.id.tv_max_time));

        // The seek bar, then the elapsed time as the renderer's position polls in.
        SeekBar bar = control.findViewById(R.id.seekBar);
        assertEquals(300, bar.getMax());
        // setProgress does not call onStopTrackingTouch, so the listener is called directly to
        // send the seek to 100 s.
        bar.setProgress(100);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // The renderer is at or past 100 s, and the elapsed time shown has moved past 100, which
        // proves the poll updates the text.
        until(() -> renderer.getPositionSeconds() >= 100 && seconds(control) > 100);

        // While playing, the play button pauses.
        control.findViewById(R.id.iv_play).performClick();
        until(() -> "PAUSED_PLAYBACK".equals(renderer.getState()));
        // A short real wait lets the paused position settle before it is read.
        pause(200);
        long paused = renderer.getPositionSeconds();
        control.findViewById(R.id.iv_next).performClick();
        // The skip forward is checked as at least 28 s past the paused position; after that, the
        // shown time must match the renderer exactly.
        until(() -> renderer.getPositionSeconds() >= paused + 28 && seconds(control) == renderer.getPositionSeconds());
        long forward = renderer.getPositionSeconds();
        control.findViewById(R.id.iv_back).performClick();
        // Back moves exactly 30 s from the forward position, for example from 131 s to 101 s, and
        // the screen must show the same value.
        until(() -> renderer.getPositionSeconds() == forward - 30 && seconds(control) == forward - 30);

        // Each volume tap moves the renderer by one step: from 20 to 21, then down twice to 19.
        // The waits let each change land before the next tap.
        control.findViewById(R.id.iv_add).performClick();
        until(() -> renderer.getVolume() == 21);
        pause(200);
        control.findViewById(R.id.iv_reduce).performClick();
        until(() -> renderer.getVolume() == 20);
        pause(200);
        control.findViewById(R.id.iv_reduce).performClick();
        until(() -> renderer.getVolume() == 19);

        // Play after the pause resumes where the renderer was paused.
        control.findViewById(R.id.iv_play).performClick();
        // Resuming keeps the position reached by the back skip, so it must not be lower than
        // forward - 30.
        until(() -> "PLAYING".equals(renderer.getState()));
        assertTrue(renderer.getPositionSeconds() >= forward - 30);
        pause(200);
        // While playing, at least one new timer thread is running: the position poll.
        assertFalse(timerThreads().stream().allMatch(before::contains));

        // Exit: the renderer pauses, the screen closes and its position poll stops.
        control.findViewById(R.id.iv_close).performClick();
        // Confirming exit pauses the renderer and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        assertTrue(control.isFinishing());
        until(() -> "PAUSED_PLAYBACK".equals(renderer.getState()));
        // Takes the screen through destroy; after that, every timer thread must be one that was
        // already alive before the screen opened.
        screen.pause().stop().destroy();
        until(() -> timerThreads().stream().allMatch(before::contains));

        // Disconnect from a second visit.
        tapRow(videos.findViewById(R.id.recyclerView));
        ActivityController<ActivityControlDevice> again = open(ActivityControlDevice.class);
        until(() -> "PLAYING".equals(renderer.getState()));
        again.get().findViewById(R.id.iv_device_status).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        // Disconnecting from this second visit clears the device and stops the renderer, as it did
        // from the photo screen.
        assertNull(CastDeviceManager.INSTANCE.getConnectedDevice());
        assertTrue(again.get().isFinishing());
        until(() -> "STOPPED".equals(renderer.getState()));
        again.pause().stop().destroy();
    }

    @Test
    public void remoteControlPollsWithoutADurationAndPlaysAgainFromTheStartAfterTheEnd() throws IOException {
        // The device is connected before the screen is built directly through control(), bypassing
        // the list.
        connected();
        // No duration metadata is added for unknown.mp4, yet the elapsed time still counts up to 3
        // s.
        ActivityController<ActivityControlDevice> unknown =
                control(media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "unknown.mp4", "Movies/", "video/mp4", new byte[]{1}));
        until(() -> seconds(unknown.get()) >= 3);
        unknown.pause().stop().destroy();

        String path = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "short.mp4", "Movies/", "video/mp4", new byte[]{2});
        // A 5000 ms duration makes the clip 5 s long, so a renderer position of 6 s is past its
        // end.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ActivityController<ActivityControlDevice> screen = control(path);
        Activity control = screen.get();
        // At the end the position shows 0 and the poll stops; play then starts it again from the beginning.
        until(() -> renderer.getPositionSeconds() >= 6 && seconds(control) == 0);
        // At the end, play starts the clip again: the renderer is playing with a position below 2
        // s, and the shown time then climbs again.
        control.findViewById(R.id.iv_play).performClick();
        until(() -> "PLAYING".equals(renderer.getState()) && renderer.getPositionSeconds() < 2);
        until(() -> seconds(control) >= 1);
        screen.pause().stop().destroy();
    }

    /**
     * Builds the control screen the way the list starts it, with the file in "bean" and 2 in
     * "type".
     */
    private ActivityController<ActivityControlDevice> control(String path) {
        FileData file = new FileData();
        file.setPath(path);
        file.setName(new File(path).getName());
        return Robolectric.buildActivity(ActivityControlDevice.class,
                new Intent(app, ActivityControlDevice.class).putExtra("bean", file).putExtra("type", 2)).setup();
    }

    @Test
    public void aFailedPictureIsRetriedThreeTimesThenToastedOnce() {
        // The picture's path is never written, so every load of it fails.
        connected();
        FileData missing = new FileData();
        missing.setName("gone.png");
        missing.setPath(new File(app.getExternalFilesDir(null), "gone.png").getPath());
        Intent intent = new Intent(app, ActivityPhotoControl.class)
                .putExtra("pictures", JsonUtils.toJson(Collections.singletonList(missing))).putExtra("position", 0);
        CastDeviceManager.INSTANCE.setConnectedState(true);
        // The screen is built straight from the intent, with the connected state set true
        // beforehand.
        Robolectric.buildActivity(ActivityPhotoControl.class, intent).setup();

        long start = android.os.SystemClock.uptimeMillis();
        // Each poll advances the main looper's clock by 100 ms, so retries scheduled by delay run
        // without real waiting.
        until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.shownToastCount() > 0;
        });
        // The toast appears no sooner than 1.5 s of looper time after start, the time the retries
        // take before the failure is reported.
        assertTrue(android.os.SystemClock.uptimeMillis() - start >= 1500);
        assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
        // A further 2 s of looper time after the toast must produce no second toast.
        pause(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, ShadowToast.shownToastCount());
        // No picture ever reached the renderer, so it still has no media.
        assertEquals("NO_MEDIA_PRESENT", renderer.getState());
    }

    @Test
    public void mediaQueryKeepsAtMost200RowsOutsideFoldersWithSpaces() {
        // This row's parent folder contains a space, and null bytes mean no file is written, only
        // the row.
        media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "spaced.png", "DCIM/My Photos/", "image/png", null);
        // 201 plain rows plus the spaced one make 202; the helper keeps 200 and drops the spaced
        // one.
        for (int i = 0; i < 201; i++) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + ".png", "DCIM/", "image/png", null);
        }
        List<FileData> images = MediaQueryHelper.getImageFiles(app);
        assertEquals(200, images.size());
        assertTrue(images.stream().noneMatch(file -> file.getName().equals("spaced.png")));
        // With these rows, the first one kept is 0.png.
        assertEquals("0.png", images.get(0).getName());
        // Only a space in the parent folder counts; a space in the file name alone does not.
        assertTrue(MediaQueryHelper.hasSpaceInParentPath("/sdcard/My Photos/a.png"));
        assertFalse(MediaQueryHelper.hasSpaceInParentPath("/sdcard/Photos/a b.png"));
    }

    @Test
    public void mediaQueriesCloseTheirCursors() {
        // Registers MediaRows under the MediaStore authority, so the helpers' queries reach it
        // instead of Robolectric's MediaStore.
        MediaRows rows = Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        MediaQueryHelper.getVideoFiles(app);
        MediaQueryHelper.getImageFiles(app);
        MediaQueryHelper.getAudioFiles(app);
        // Each helper issues one query, so three cursors are handed out, and each must be closed
        // by the time its helper returns.
        assertEquals(3, rows.given.size());
        assertTrue(rows.given.stream().allMatch(Cursor::isClosed));
    }

    /** Answers each MediaStore query with one row and keeps the cursors it gave out. */
    public static class MediaRows extends ContentProvider {
        /**
         * Every cursor handed out, kept so the test can check isClosed on each of them.
         */
        final List<Cursor> given = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor uses the caller's projection, so the helpers must pass one; a null
            // projection would fail at projection.length.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // Every column holds "1", which reads both as a string and as the number 1, whatever
            // type a helper asks for.
            Arrays.fill(row, "1");
            cursor.addRow(row);
            given.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts are ignored, so media() cannot be used while this provider answers
            // MediaStore.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void mediaTimesParseAndFormatAsHoursMinutesSeconds() {
        // 1 × 3600 + 2 × 60 + 3 = 3723 seconds.
        assertEquals(3723, MediaTimeUtils.parseDurationToSeconds("01:02:03"));
        assertEquals("00:00:05", MediaTimeUtils.formatDuration(5));
        assertEquals("00:00:42", MediaTimeUtils.formatDuration(42));
        assertEquals("00:10:00", MediaTimeUtils.formatDuration(600));
        // 3725 s is 1 h (3600), 2 min (120) and 5 s, formatted as 01:02:05.
        assertEquals("01:02:05", MediaTimeUtils.formatDuration(3725));
        // A path with no duration metadata gives 0.
        assertEquals(0, MediaTimeUtils.getDurationMillis("/sdcard/unknown.mp4"));
    }

    // --- the app's screens ---

    private Activity home() {
        // Runs the home screen through setup, then 2 s of looper time so its startup work has
        // happened.
        Activity home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Each call removes one recorded start, so the loop leaves the queue empty and open()
        // later sees only what the test caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
        return home;
    }

    /** Taps a home tile and opens the media list it starts. */
    private Activity tile(Activity home, int id) {
        // idle lets the click's posted work run before the started intent is read.
        home.findViewById(id).performClick();
        idle();
        return open(ActivityFileList.class).get();
    }

    private <A extends Activity> ActivityController<A> open(Class<A> type) {
        // Takes the next started intent, checks its target class, and builds the activity from
        // that same intent so its extras carry over.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Waits until the list holds the rows and is laid out. */
    private BaseQuickAdapter<?, ?> rows(Activity list, int count) {
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // A child count above zero also means the list has been laid out, so a row can be clicked.
        until(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private void tapRow(RecyclerView rv) {
        until(() -> rv.getChildCount() > 0);
        // The first child is the top row, the newest item in these lists.
        rv.getChildAt(0).performClick();
        idle();
    }

    /** Taps the first media row with no device connected: the connect dialog lists the TV. */
    private RecyclerView openDialog(Activity list) {
        tapRow(list.findViewById(R.id.recyclerView));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the connect dialog is accepted here; any other latest dialog fails the test.
        assertTrue(dialog instanceof ConnectDeviceDialog && dialog.isShowing());
        RecyclerView devices = dialog.findViewById(R.id.rv_devices);
        // Discovery may take time, so this waits for exactly one device row: the stub.
        until(() -> devices.getChildCount() == 1);
        assertEquals("Living Room TV", ((TextView) devices.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        return devices;
    }

    /** Connects the renderer the way a dialog tap does and keeps it as the app's device. */
    private ScreenDeviceInfo connected() {
        // An AtomicReference holds the device because the registry listener may be called on a
        // thread other than the test's.
        AtomicReference<ScreenDeviceInfo> found = new AtomicReference<>();
        ScreenUtils.initialize(app, new ScreenDLNARegistryListener() {
            @Override
            public void onDevicesChanged(List<ScreenDeviceInfo> devices) {
                // The first device listed is taken; the stub is expected to be the only one found.
                if (!devices.isEmpty()) found.set(devices.get(0));
            }
        });
        // Waits until the registry has reported the renderer.
        ScreenDeviceInfo device = await(found::get);
        AtomicBoolean done = new AtomicBoolean();
        ScreenUtils.connectDevice(device, new ScreenDLNADeviceConnectListener() {
            @Override
            public void onConnectSuccess(ScreenDeviceInfo deviceInfo, int status, int state) {
                done.set(true);
            }

            @Override
            public void onConnectFailed(ScreenDeviceInfo deviceInfo, int errorCode) {
                throw new AssertionError("connect failed: " + errorCode);
            }
        });
        // Waits until the success callback has run.
        until(done::get);
        // Stores the device as the app's connected device, so screens treat a tap on a row as a
        // cast rather than opening the dialog.
        CastDeviceManager.INSTANCE.setConnectedDevice(device);
        return device;
    }

    /** Makes one interstitial ready; the one requested after it is shown gets no fill. */
    private void loadInterstitial() {
        // Fill is on only for this one load and switched off as soon as the ad is ready, so the
        // next request gets no fill.
        MobileAds.setTestFill(true);
        InterstitialAdManager.getInstance().loadAd(app, "");
        until(() -> InterstitialAdManager.getInstance().isAdLoaded());
        MobileAds.setTestFill(false);
    }

    // --- media rows ---

    /** Inserts a MediaStore row and writes the file its DATA names (when bytes are given); returns the path. */
    private String media(Uri table, String name, String folder, String mime, byte[] bytes) {
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // Each inserted URI is recorded so a test can delete its rows later.
        Uri uri = app.getContentResolver().insert(table, row);
        inserted.add(uri);
        String path;
        // The DATA path is assigned by the resolver, not given in the row, so it is read back to
        // learn where the file should go.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        if (bytes != null) {
            try {
                File file = new File(path);
                // Parent folders are created before writing, because the DATA path can name a
                // folder that does not exist yet.
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
        return path;
    }

    // --- waiting ---

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int seconds(Activity control) {
        // Reads the elapsed time as shown and converts it back to seconds for comparison with the
        // renderer.
        return MediaTimeUtils.parseDurationToSeconds(text(control, R.id.tv_progress_time));
    }

    private static Set<Thread> timerThreads() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this finds the
        // timers that are alive.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && thread.isAlive()).collect(Collectors.toSet());
    }

    private static void pause(long millis) {
        try {
            // A real sleep lets the renderer and timer threads make progress, and idle then runs
            // whatever they posted to the main looper.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static void until(BooleanSupplier condition) {
        // await treats null as "not yet", so a false condition is mapped to null and a true one to
        // a non-null value.
        await(() -> condition.getAsBoolean() ? Boolean.TRUE : null);
    }
}
