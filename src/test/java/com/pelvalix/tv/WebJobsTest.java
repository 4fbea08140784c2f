package com.pelvalix.tv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.pelvalix.MainLooper.await;
import static com.pelvalix.MainLooper.idle;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.SPUtils;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.view.activity.ActivityAbout;
import com.pelvalix.tv.view.activity.ActivityFileGuide;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityMoreWebActivity;
import com.pelvalix.tv.view.activity.ActivitySystemCastGuide;
import com.pelvalix.tv.view.activity.ActivitySystemConnect;
import com.pelvalix.tv.view.activity.ActivityWebView;
import com.pelvalix.tv.view.activity.ActivityWebViewNet;
import com.pelvalix.tv.weight.dialog.CastExitDialog;
import com.pelvalix.tv.weight.dialog.ConfirmDialog;
import com.pelvalix.tv.weight.dialog.ConnectDeviceDialog;
import com.pelvalix.tv.weight.dialog.DownloadFileDialog;
import com.pelvalix.tv.weight.dialog.LoadingDialog;
import com.sun.net.httpserver.HttpServer;

import org.fourthline.cling.UpnpService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import renderer.stub.TvRenderer;

/**
 * The web jobs from the home screen: More sites, the browser, YouTube download-and-cast, About with the policy
 * pages, the mirroring entry; pages, the formats list and the media file come from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Order matters: tests compare requested permissions with assertArrayEquals, and answer()
     * sends one result for each of these two entries.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The 20,000 bytes every /media/ request serves; the renderer's fetched bytes and the saved
     * file are both compared against this array.
     */
    private final byte[] media = new byte[20_000];
    /**
     * Appended by server threads and read by the test thread, so a copy-on-write list lets both
     * sides use it without locking; each entry is one decoded page url.
     */
    private final List<String> formatsAskedFor = new CopyOnWriteArrayList<>();
    /**
     * Count of one, so a single countDown releases every media response waiting on it, and later
     * requests pass straight through.
     */
    private final CountDownLatch mediaGate = new CountDownLatch(1);
    private int mediaHead; // bytes of the media sent before the gate opens
    private int mediaPieces = 1; // pieces, 150 ms apart, of the rest of the media
    private HttpServer server;
    private ExecutorService serverThreads;
    /**
     * Built after binding because port 0 lets the system pick a free port, which is only known
     * once the server exists.
     */
    private String base;
    private TvRenderer renderer;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives the same media bytes on every run.
        new Random(8).nextBytes(media);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Records which page the app asked about, then answers with a title line and three
        // "<number> <url>" lines whose urls all point back at /media/ on this server.
        server.createContext("/formats", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Takes everything after "url=" and decodes it, so the recorded value is the page url
            // exactly as the app passed it, before encoding.
            formatsAskedFor.add(URLDecoder.decode(query.substring(query.indexOf("url=") + 4), "UTF-8"));
            byte[] body = ("title Clip 42\n18 " + base + "/media/360.mp4\n22 " + base + "/media/720.mp4\n251 " + base + "/media/audio.webm\n")
                    .getBytes(StandardCharsets.UTF_8);
            // The body length is known up front, so the response is sent with a fixed
            // Content-Length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Any path under /media/ gets the same bytes, and the header always announces the full
        // 20,000 even while the writes pause.
        server.createContext("/media/", exchange -> {
            exchange.sendResponseHeaders(200, media.length);
            OutputStream out = exchange.getResponseBody();
            // Flushed so the client sees the head before the wait; with the default of 0, no data
            // arrives until the gate opens.
            out.write(media, 0, mediaHead);
            out.flush();
            try {
                // The await result is ignored, so after 20 seconds the rest is sent anyway.
                mediaGate.await(20, TimeUnit.SECONDS);
                // Slices are cut by integer division so they cover the rest exactly: with head 0
                // and 6 pieces, rest is 20,000 and the bounds are 0, 3333, 6666, 10000, 13333,
                // 16666, 20000.
                for (int piece = 0, rest = media.length - mediaHead; piece < mediaPieces; piece++) {
                    int from = mediaHead + rest * piece / mediaPieces;
                    out.write(media, from, mediaHead + rest * (piece + 1) / mediaPieces - from);
                    out.flush();
                    // The 150 ms gap makes the client receive the file in several separate reads
                    // rather than in one.
                    Thread.sleep(150);
                }
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        // Each exchange needs its own thread because media handlers block on the gate; on the
        // default dispatcher thread, one waiting media response would hold up /formats and every
        // other request.
        serverThreads = Executors.newCachedThreadPool();
        server.setExecutor(serverThreads);
        server.start();
        // The extractor reads this property for its lookup address, so the formats requests come
        // to this server.
        System.setProperty("youtube.formats.url", base + "/formats");
        renderer = new TvRenderer("127.0.0.1", 0);
        renderer.start();
        System.setProperty(UpnpService.SEARCH_ADDRESS_PROPERTY, "127.0.0.1:" + renderer.getSsdpPort());
        // The device manager is a singleton that outlives each test in the same JVM, so a device
        // left connected by an earlier test is cleared here.
        CastDeviceManager.INSTANCE.setConnectedDevice(null);
        // Resets the never-ask-again flag so the permission test starts from false.
        SPUtils.getPictureSpUtils().put("isFirstPermissionNever", false);
    }

    @After
    public void tearDown() {
        // Opened first so any media handler still waiting returns before the server and its
        // threads are stopped.
        mediaGate.countDown();
        ScreenUtils.release();
        renderer.stop();
        server.stop(0);
        serverThreads.shutdownNow();
        System.clearProperty("youtube.formats.url");
        CastDeviceManager.INSTANCE.setConnectedDevice(null);
    }

    @Test
    public void moreSitesGridOpensTheBrowserOnTheTappedSite() {
        // Fourteen sites are expected; row 1 must be YouTube, with its name text and icon
        // resource.
        Activity more = open(ActivityMoreWebActivity.class, tap(home(), R.id.google_btn));
        RecyclerView grid = more.findViewById(R.id.web_func_rv);
        assertEquals(14, grid.getAdapter().getItemCount());
        View youtube = row(grid, 1);
        assertEquals(app.getString(R.string.url_youtube_text), ((TextView) youtube.findViewById(R.id.url_name_tv)).getText().toString());
        assertEquals(R.mipmap.icon_youtube, shadowOf(((ImageView) youtube.findViewById(R.id.url_icon_tv)).getDrawable()).getCreatedFromResId());

        youtube.performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityWebViewNet.class.getName(), browser.getComponent().getClassName());
        // The test expects the site's url in both the "url" and "title" extras.
        assertEquals(app.getString(R.string.youtube_url), browser.getStringExtra("url"));
        assertEquals(app.getString(R.string.youtube_url), browser.getStringExtra("title"));
        assertEquals("Youtube", browser.getStringExtra(ActivityWebViewNet.urlType));
        // Position 13 is the last of the fourteen sites.
        row(grid, 13).performClick();
        assertEquals(app.getString(R.string.primevideo_url), shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void browserLoadsWithProgressRetriesAfterAnErrorHandlesTheDeviceAndGoesBack() {
        ActivityWebViewNet web = browser(R.id.tiktok_btn);
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(view);
        ProgressBar progress = web.findViewById(R.id.progress_bar);
        View errorImage = web.findViewById(R.id.network_error_iv);
        String start = app.getString(R.string.tiktok_url);
        assertEquals(start, page.getLastLoadedUrl());

        // A load that starts, reaches 40 %, fails and then finishes: progress must hide, and the
        // error image must replace the WebView.
        page.getWebViewClient().onPageStarted(view, start, null);
        page.getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        page.getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", start);
        page.getWebViewClient().onPageFinished(view, start);
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, errorImage.getVisibility());
        assertEquals(View.GONE, view.getVisibility());

        // Tapping the error image retries; the test expects it to stay disabled until the next
        // page load finishes, so repeated taps do nothing.
        errorImage.performClick();
        assertEquals("loading...", ShadowToast.getTextOfLatestToast());
        assertFalse(errorImage.isEnabled());
        visit(web, start);
        assertEquals(View.GONE, errorImage.getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(errorImage.isEnabled());

        web.findViewById(R.id.iv_status).performClick();
        ConnectDeviceDialog connect = showing(ConnectDeviceDialog.class);
        connect.findViewById(R.id.dialog_close_iv).performClick();
        idle();
        assertFalse(connect.isShowing());
        // A second of looper time passes before the tap, so any update the screen posts about the
        // new device has run.
        CastDeviceManager.INSTANCE.setConnectedDevice(new ScreenDeviceInfo(null, "Living Room TV"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        web.findViewById(R.id.iv_status).performClick();
        ConfirmDialog disconnect = showing(ConfirmDialog.class);
        assertEquals("Connect to Living Room TV", ((TextView) disconnect.findViewById(R.id.tv_title)).getText().toString());
        // The first button of the confirm dialog is expected to disconnect, clearing the manager's
        // device.
        disconnect.findViewById(R.id.tv1).performClick();
        assertNull(CastDeviceManager.INSTANCE.getConnectedDevice());

        // The pushed history entry lets the first back press go back inside the WebView without an
        // exit dialog; the second, at the first page, asks to exit.
        visit(web, base + "/page2");
        web.onBackPressed();
        assertEquals(start, view.getUrl());
        assertNull(showing(CastExitDialog.class));
        web.onBackPressed();
        showing(CastExitDialog.class).findViewById(R.id.rl_yes).performClick();
        assertTrue(web.isFinishing());

        // Opened by a notification at the app's start (isAuto), a failed load shows the error image too.
        ActivityWebViewNet auto = Robolectric.buildActivity(ActivityWebViewNet.class, new Intent(app, ActivityWebViewNet.class)
                .putExtra("title", start).putExtra("url", start).putExtra("isAuto", true)).setup().get();
        // Only the error path is checked here, since the flag changes how the screen was opened.
        WebView autoView = auto.findViewById(R.id.web_view);
        shadowOf(autoView).getWebViewClient().onReceivedError(autoView, WebViewClient.ERROR_HOST_LOOKUP, "offline", start);
        shadowOf(autoView).getWebViewClient().onPageFinished(autoView, start);
        assertEquals(View.VISIBLE, auto.findViewById(R.id.network_error_iv).getVisibility());
    }

    @Test
    public void youtubeVideoIsDownloadedAndCastAsSoonAsDataArrives() throws Exception {
        ActivityWebViewNet web = browser(R.id.youtube_btn);
        String watch = base + "/watch?v=clip42";
        visit(web, watch);
        connectThroughTheDialog();

        // The lambdas return null for "not yet", and the non-null value becomes await's result.
        DownloadFileDialog formats = await(() -> showing(DownloadFileDialog.class));
        // The first lookup must be for the watch page itself.
        assertEquals(watch, formatsAskedFor.get(0));
        RecyclerView list = formats.findViewById(R.id.rv_list);
        // The title line gives no row, so the three format lines give three rows.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] labels = {"mp4 360p", "mp4 720p", "mp3 "};
        for (int i = 0; i < 3; i++) {
            View choice = row(list, i);
            TextView rp = choice.findViewById(R.id.tv_rp);
            // The label is the format text plus a space plus the resolution only when it is
            // visible, hence "mp3 " with a trailing space for the audio row.
            assertEquals(labels[i], ((TextView) choice.findViewById(R.id.tv_format)).getText() + " "
                    + (rp.getVisibility() == View.VISIBLE ? rp.getText() : ""));
        }
        row(list, 0).performClick();
        // The click requests storage; Robolectric records the request and starts a
        // permission-dialog intent, which answer() consumes.
        assertArrayEquals(STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(STORAGE);
        answer(web, shadowOf(app).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED);

        LoadingDialog loading = await(() -> showing(LoadingDialog.class));
        // A second lookup is expected once permission is granted.
        assertEquals(2, formatsAskedFor.size());
        // The cast starts on the first piece; the TV still gets the whole file.
        mediaPieces = 6;
        mediaGate.countDown();
        // The renderer must receive the whole file byte for byte, although the cast began on
        // partial data.
        assertArrayEquals(media, await(renderer::getFetchedBytes));
        assertEquals("PLAYING", renderer.getState());
        assertFalse(loading.isShowing());
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera/video.mp4");
        // Reads only once the file has its full length, so a partly written file is never
        // compared.
        assertArrayEquals(media, await(() -> file.length() == media.length ? readAll(file) : null));
    }

    @Test
    public void aboutOpensThePrivacyAndTermsPages() {
        // The about screen is expected to show the version as "V1.0.0".
        Activity about = open(ActivityAbout.class, tap(home(), R.id.btn_about_us));
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        Intent privacy = tap(about, R.id.tv_privacy);
        // The page kind travels as the "title" extra: "1" for the privacy page and "2" for the
        // terms page.
        assertEquals("1", privacy.getStringExtra("title"));
        ActivityWebView page = open(ActivityWebView.class, privacy);
        WebView view = page.findViewById(R.id.web_view);
        assertEquals("https://www.mediaviewer.example/read/PrivacyPolicy.html", shadowOf(view).getLastLoadedUrl());
        ProgressBar progress = page.findViewById(R.id.progress_bar);
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(30, progress.getProgress());
        // Progress 100 is expected to hide the bar.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());

        Intent terms = tap(about, R.id.tv_terms);
        assertEquals("2", terms.getStringExtra("title"));
        ActivityWebView termsPage = open(ActivityWebView.class, terms);
        assertEquals("https://www.mediaviewer.example/read/Service.html",
                shadowOf((WebView) termsPage.findViewById(R.id.web_view)).getLastLoadedUrl());
        about.findViewById(R.id.icon_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void mirroringOpensTheSystemCastSettingsOrSaysItCannotAndTheGuidesOpen() {
        ActivityMain home = home();
        // The first round has no cast settings activity registered, so the app must show its toast
        // and start nothing.
        Activity connect = mirroring(home);
        Activity guide = open(ActivitySystemCastGuide.class, tap(connect, R.id.iv_guide));
        guide.findViewById(R.id.back_iv).performClick();
        assertTrue(guide.isFinishing());
        connect.findViewById(R.id.lav_connect).performClick();
        // Hands home the result that the connect screen set, as if that screen had just finished.
        shadowOf(home).receiveResult(connect.getIntent(), shadowOf(connect).getResultCode(), null);
        assertEquals("We're sorry, but the standard Miracast settings menu is not supported on this device.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.CastSettings";
        PackageInfo system = new PackageInfo();
        system.packageName = settings.activityInfo.packageName;
        system.applicationInfo = new ApplicationInfo();
        system.applicationInfo.packageName = system.packageName;
        // The settings app is registered as a system package, and the resolve entry points at that
        // same application info.
        system.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        settings.activityInfo.applicationInfo = system.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(system);
        // Registers an activity for the CAST_SETTINGS action, so a lookup for that action now
        // finds the settings entry above.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.settings.CAST_SETTINGS"), settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity again = mirroring(home);
        again.findViewById(R.id.lav_connect).performClick();
        shadowOf(home).receiveResult(again.getIntent(), Activity.RESULT_OK, null);
        Intent cast = shadowOf(app).getNextStartedActivity();
        assertEquals("com.android.settings.CastSettings", cast.getComponent().getClassName());
        // The started intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((cast.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity files = open(ActivityFileList.class, tap(home, R.id.photo_btn));
        Activity fileGuide = open(ActivityFileGuide.class, tap(files, R.id.iv_guide));
        fileGuide.findViewById(R.id.back_iv).performClick();
        assertTrue(fileGuide.isFinishing());
    }

    @Test
    public void videoIdsComeFromWatchEmbedAndShortAddresses() {
        // Ids come from the v parameter up to "&", from the embed path up to "?", and from the
        // short-address path.
        assertEquals("abc", ActivityWebViewNet.parseIDfromVideoUrl("https://m.youtube.com/watch?v=abc&t=10"));
        assertEquals("xyz", ActivityWebViewNet.parseIDfromVideoUrl("https://www.youtube.com/embed/xyz?autoplay=1"));
        assertEquals("q1", ActivityWebViewNet.parseIDfromVideoUrl("https://youtu.be/q1"));
        // A page without an id, a bare query and null all give an empty string.
        assertEquals("", ActivityWebViewNet.parseIDfromVideoUrl("https://m.youtube.com/"));
        assertEquals("", ActivityWebViewNet.parseIDfromVideoUrl("?v=abc"));
        assertEquals("", ActivityWebViewNet.parseIDfromVideoUrl(null));
    }

    @Test
    public void storagePermissionDenialsRecordNeverAskAgainThenSendToTheSettingsPage() {
        // A device is set beforehand, so this test never goes through the connect dialog.
        CastDeviceManager.INSTANCE.setConnectedDevice(new ScreenDeviceInfo(null, "Living Room TV"));
        ActivityWebViewNet web = browser(R.id.youtube_btn);
        SPUtils store = SPUtils.getPictureSpUtils();

        // A denial while the rationale is still shown must leave the flag false.
        rationale(true);
        deny(web);
        assertFalse(store.getBoolean("isFirstPermissionNever", false));
        // A denial without the rationale counts as never-ask-again: the flag turns true, but no
        // settings page opens yet.
        rationale(false);
        deny(web);
        assertTrue(store.getBoolean("isFirstPermissionNever", false));
        assertNull(shadowOf(app).getNextStartedActivity());

        // With the flag set, the next denial sends the user to the app's details page in system
        // settings.
        deny(web);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        // Returning from settings without a grant is expected to end in the toast.
        shadowOf(web).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals("You have denied the storage permission,please grant this permission to use this feature",
                ShadowToast.getTextOfLatestToast());

        deny(web);
        page = shadowOf(app).getNextStartedActivity();
        // Granting before the return from settings must let the download start, so the loading
        // dialog appears.
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(web).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(await(() -> showing(LoadingDialog.class)).isShowing());
    }

    @Test
    public void failedCastsRetryEverySecondThenTheFourthCancelsTheDownload() {
        shadowOf(app).grantPermissions(STORAGE);
        // A head of 1,000 bytes reaches the app without the gate opening, and stopping the
        // renderer makes every cast attempt fail.
        mediaHead = 1000;
        ActivityWebViewNet web = browser(R.id.youtube_btn);
        visit(web, base + "/watch?v=clip42");
        connectThroughTheDialog();
        renderer.stop();
        row(await(() -> showing(DownloadFileDialog.class)).findViewById(R.id.rv_list), 0).performClick();

        // The loading dialog closes on the first data, and the cast starts (and fails).
        await(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing() ? true : null);
        // Looper time on Robolectric's clock, which advances here only through idleFor.
        long start = SystemClock.uptimeMillis();
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera/video.mp4");
        assertTrue(file.exists());
        await(() -> {
            // Each poll moves the main looper on by 10 ms, so the one-second retry delays pass in
            // looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return "loading failed".equals(ShadowToast.getTextOfLatestToast()) ? true : null;
        });
        long elapsed = SystemClock.uptimeMillis() - start;
        // Three retries one second apart put the fourth failure between 3,000 and 4,000 ms after
        // the first.
        assertTrue("after three one-second retries: " + elapsed, elapsed >= 3000 && elapsed < 4000);
        // When the download is cancelled, the partly saved file must be gone.
        assertFalse(file.exists());
    }

    // Home, as the app starts it, and the next screen a tap there or on any screen starts.
    private ActivityMain home() {
        ActivityMain home = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Two seconds of looper time let delayed startup work on home run before the test taps
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return home;
    }

    private Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        // Pops the start from Robolectric's list, so later checks see only new starts; null when
        // the click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private static <A extends Activity> A open(Class<A> type, Intent intent) {
        // Fails early when a tap opened a different screen than expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private ActivityWebViewNet browser(int homeButton) {
        return open(ActivityWebViewNet.class, tap(home(), homeButton));
    }

    private Activity mirroring(ActivityMain home) {
        home.findViewById(R.id.ll_connect).performClick();
        // A start for result is recorded both here and in the plain list.
        Intent connect = shadowOf(home).getNextStartedActivityForResult().intent;
        // Dropping the plain copy keeps the later assertNull on started activities meaningful.
        shadowOf(app).getNextStartedActivity(); // the same start, in the plain list
        return open(ActivitySystemConnect.class, connect);
    }

    // The user opens url in the browser: the page starts, loads to 100 % and finishes.
    private static void visit(ActivityWebViewNet web, String url) {
        WebView view = web.findViewById(R.id.web_view);
        ShadowWebView page = shadowOf(view);
        // Pushed first, so getUrl and back navigation see this url as the current page.
        page.pushEntryToHistory(url);
        page.getWebViewClient().onPageStarted(view, url, null);
        // Progress 100 before onPageFinished matches the order of a real load.
        page.getWebChromeClient().onProgressChanged(view, 100);
        page.getWebViewClient().onPageFinished(view, url);
        idle();
    }

    // The connect dialog the video page opened lists the renderer; a tap connects to it.
    private void connectThroughTheDialog() {
        ConnectDeviceDialog connect = await(() -> showing(ConnectDeviceDialog.class));
        RecyclerView devices = connect.findViewById(R.id.rv_devices);
        // Waits until discovery has listed at least one device in the dialog.
        await(() -> devices.getAdapter().getItemCount() > 0 ? true : null);
        row(devices, 0).performClick();
        // The dialog closes once the device is connected.
        await(() -> connect.isShowing() ? null : true);
        assertEquals("Living Room TV", CastDeviceManager.INSTANCE.getConnectedDevice().getDeviceName());
    }

    // On the video page the formats dialog opens; choosing 360p asks for storage.
    private Intent askForAFormat(ActivityWebViewNet web) {
        visit(web, base + "/watch?v=clip42");
        row(await(() -> showing(DownloadFileDialog.class)).findViewById(R.id.rv_list), 0).performClick();
        assertArrayEquals(STORAGE, shadowOf(web).getLastRequestedPermission().requestedPermissions);
        return shadowOf(app).getNextStartedActivity(); // the system's permission dialog
    }

    // The system's permission dialog answers.
    private static void answer(ActivityWebViewNet web, Intent ask, int result) {
        // RESULT_OK with the platform's permission-result extras, one result per entry in STORAGE,
        // so the activity receives it as a permission answer with that outcome.
        shadowOf(web).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        idle();
    }

    private void deny(ActivityWebViewNet web) {
        // Each denial walks the whole path again: visit, choose 360p, ask, deny.
        answer(web, askForAFormat(web), PackageManager.PERMISSION_DENIED);
    }

    private void rationale(boolean shown) {
        for (String permission : STORAGE) {
            // Set for both permissions, since the request covers both.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, shown);
        }
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates row views only after measure and layout; in a 1080 by 1920 area,
        // position 13 of the sites grid must still fit, or the lookup finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <D extends Dialog> D showing(Class<D> type) {
        // Only the latest dialog counts, so the result is null when a newer dialog of another type
        // exists or when it has been dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return type.isInstance(dialog) && dialog.isShowing() ? type.cast(dialog) : null;
    }

    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            // Null on a failed read lets an await that polls this call keep trying.
            return null;
        }
    }
}
