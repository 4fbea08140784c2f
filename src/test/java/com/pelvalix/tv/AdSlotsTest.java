/*
 * Runs the app's own screens, dialogs and splash under Robolectric to check where native,
 * interstitial and app-open ads appear. It also checks which ScreenConfig switches and install
 * sources gate them, and which revenue and error events are logged. Tests steer the ad SDK through
 * MobileAds' switches for fill, failed shows and the reporting adapter, rewrite ScreenConfig
 * through config, and read logged events from the list AppsFlyerLib's instance keeps. fresh resets
 * static activity-stack and connection state, the stored ad value and the search address, and
 * cleanUp uses up every ad left ready, because the ad managers are singletons whose state outlives
 * a test.
 */
package com.pelvalix.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.appsflyer.AppsFlyerLib;
import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.utils.PreferenceHelper;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSdkManager;
import com.pelvalix.ad.AppOpenAdManager;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.NativeAdManager;
import com.pelvalix.tv.data.FileData;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.view.activity.ActivityControlDevice;
import com.pelvalix.tv.view.activity.ActivityFileGuide;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityMoreWebActivity;
import com.pelvalix.tv.view.activity.ActivityPhotoControl;
import com.pelvalix.tv.view.activity.ActivitySystemCastGuide;
import com.pelvalix.tv.view.activity.ActivityWebViewNet;
import com.pelvalix.tv.view.activity.ActivityWelcome;
import com.pelvalix.tv.weight.dialog.ConnectDeviceDialog;
import com.unity3d.ads.metadata.MetaData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Ad slots and gates across the app, on the ad stand-ins (no fill unless a test asks for it). */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The field is that list itself, so clearing it empties what names and last read.
     */
    private final List<Map.Entry<String, Map<String, Object>>> events = AppsFlyerLib.getInstance().loggedEvents;

    @Before
    public void fresh() {
        // These static counters carry over between tests, so each test starts with no started
        // activity and no pending return from the background.
        ActivityStackManager.startedCount = 0;
        ActivityStackManager.wasInBackground = false;
        CastDeviceManager.INSTANCE.setConnected(false);
        // Revenue thresholds count from the stored adValue, so it starts at 0 in each test.
        PreferenceHelper.getInstance().putFloat("adValue", 0);
        // Device searches go to port 9 on loopback rather than the network.
        System.setProperty("cling.search.address", "127.0.0.1:9");
        events.clear();
    }

    /** The stand-ins and config are process-wide: no fill, no ready ad, default config again. */
    @After
    public void cleanUp() {
        MobileAds.setTestFill(false);
        MobileAds.setTestShowFails(false);
        MobileAds.setTestAdapter(MobileAds.TEST_ADAPTER);
        idle(Duration.ZERO);
        Activity any = Robolectric.buildActivity(Activity.class).create().get();
        // Placing a ready native ad in a throwaway container uses it up.
        if (NativeAdManager.getInstance().isReady()) NativeAdManager.getInstance().loadAd(new FrameLayout(app), R.layout.ad_unified_default, "");
        // Showing on a bare activity uses up any loaded interstitial and app-open ad.
        InterstitialAdManager.getInstance().showAd(any);
        AppOpenAdManager.getInstance().showAd(any, "");
        idle(Duration.ofSeconds(10)); // the interstitial's retries run out
        // The XML defaults are restored and the installer package cleared for the next test.
        FirebaseRemoteConfig.Companion.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), null);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The default ScreenConfig with some fields changed (name, value, name, value...). */
    private static void config(Object... changes) {
        // Reloading the XML defaults first makes each call start from the default ScreenConfig,
        // not from earlier changes. For example, config("LaunchSplash", 0) yields the default JSON
        // with LaunchSplash set to 0, which is then handed to ScreenRemoteConfigManager as its
        // defaults.
        FirebaseRemoteConfig.Companion.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        JsonObject json = JsonParser.parseString(FirebaseRemoteConfig.Companion.getInstance().getString("ScreenConfig")).getAsJsonObject();
        // Arguments are read in pairs, name then Number, so an odd count throws on changes[i + 1]
        // and a non-Number value throws ClassCastException.
        for (int i = 0; i < changes.length; i += 2) json.addProperty((String) changes[i], (Number) changes[i + 1]);
        HashMap<String, Object> defaults = new HashMap<>();
        defaults.put("ScreenConfig", json.toString());
        ScreenRemoteConfigManager.INSTANCE.setDefaultsData(defaults);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : events) names.add(e.getKey());
        return names;
    }

    private Map<String, Object> last(String name) {
        // Scanning from the end returns the newest event of that name, or null when none was
        // logged.
        for (int i = events.size() - 1; i >= 0; i--) if (events.get(i).getKey().equals(name)) return events.get(i).getValue();
        return null;
    }

    private static boolean shown(View slot) {
        // A slot counts as shown only when it is visible and holds exactly one child that is a
        // NativeAdView, so an empty or hidden slot fails.
        return slot.getVisibility() == View.VISIBLE && ((ViewGroup) slot).getChildCount() == 1
                && ((ViewGroup) slot).getChildAt(0) instanceof NativeAdView;
    }

    /** Cold start as a launcher does: the splash, then the home screen it opens. */
    private ActivityController<ActivityMain> startApp() {
        splash(intent(ActivityWelcome.class));
        // Within the three seconds that splash idles, the welcome screen must start the home
        // screen, whose intent is then used to build it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class, next).setup();
        // Two seconds let the home screen's posted ad work run before its slot is checked.
        idle(Duration.ofSeconds(2));
        return home;
    }

    private Intent intent(Class<?> screen) {
        return new Intent(app, screen);
    }

    private static FileData file(String path) {
        FileData file = new FileData();
        file.setPath(path);
        // The name is what follows the last slash; with no slash lastIndexOf gives -1 and the
        // whole path is used.
        file.setName(path.substring(path.lastIndexOf('/') + 1));
        return file;
    }

    private Intent photos() {
        return intent(ActivityPhotoControl.class).putExtra("title", "a.jpg").putExtra("position", 0)
                .putExtra("pictures", "[{\"path\":\"/sdcard/DCIM/a.jpg\",\"name\":\"a.jpg\"}]");
    }

    private View openConnectDialog() {
        Activity host = Robolectric.buildActivity(ActivityFileGuide.class).setup().get();
        idle(Duration.ofSeconds(2));
        // The dialog's slot needs a native ad ready when the dialog opens, as slotOf gives the
        // screens.
        NativeAdManager.getInstance().preload("");
        idle(Duration.ZERO);
        new ConnectDeviceDialog(host).show();
        idle(Duration.ofSeconds(1));
        // The slot is looked up in the latest dialog Robolectric saw shown, which is the connect
        // dialog opened just above.
        return ShadowDialog.getLatestDialog().findViewById(R.id.adLayout);
    }

    /** Each native slot with its own switch: the screen, and the ScreenConfig field it reads. */
    private Object[][] slots() {
        // The more-web screen reads the same switch as the home screen, and slotOf opens the null
        // row as the connect dialog.
        return new Object[][]{
                {intent(ActivityMain.class), "NamainDwitch"},
                {intent(ActivityFileList.class).putExtra("title", app.getString(R.string.photo)), "NapictureSwitch"},
                {intent(ActivityFileList.class).putExtra("title", app.getString(R.string.video)), "NavideoSwitch"},
                {intent(ActivityFileList.class).putExtra("title", app.getString(R.string.music)), "NaaudioSwitch"},
                {intent(ActivityFileGuide.class), "NaguideFileBottom"},
                {intent(ActivitySystemCastGuide.class), "NaguideMirrorBottom"},
                {intent(ActivityControlDevice.class).putExtra("bean", file("/sdcard/Movies/a.mp4")).putExtra("type", 2), "NacontrolSwitch"},
                {photos(), "NapiccastSwitch"},
                {intent(ActivityWebViewNet.class).putExtra("title", "Web").putExtra("url", "about:blank"), "NawebSwitch"},
                {intent(ActivityMoreWebActivity.class), "NamainDwitch"},
                {null, "NadeviceSwitch"},
        };
    }

    /**
     * Opens a screen (null: the connect dialog) with a native ad ready, as the screens' own preloads
     * leave one for the next screen, and gives back its slot once the screen settled.
     */
    @SuppressWarnings("unchecked")
    private View slotOf(Intent intent) throws ClassNotFoundException {
        if (intent == null) return openConnectDialog();
        // Idling the preload before the screen is built makes the ad ready when the screen asks
        // for it during setup.
        NativeAdManager.getInstance().preload("");
        idle(Duration.ZERO);
        // buildActivity needs the class, so it is loaded from the intent's component name; the
        // cast is unchecked.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        View slot = Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.adLayout);
        // The slot view is kept across the idle, so callers see it after two seconds of the
        // screen's posted work.
        idle(Duration.ofSeconds(2));
        return slot;
    }

    // Job 1: from the app's start, the home screen shows a native ad once one is ready.
    @Test
    public void homeShowsANativeAdFromTheStart() {
        MobileAds.setTestFill(true);
        View slot = startApp().get().findViewById(R.id.adLayout);
        assertTrue(shown(slot));
        // The home slot used the only ready ad, so none is left.
        assertFalse(NativeAdManager.getInstance().isReady());
    }

    @Test
    public void eachSlotShowsWithItsSwitchOnAndHidesWithItOff() throws Exception {
        MobileAds.setTestFill(true);
        for (Object[] slot : slots()) {
            // Each slot is checked from fresh defaults with its switch as configured, then with
            // only that switch set to 0; each slotOf call preloads a new ad.
            config();
            assertTrue("on: " + slot[1], shown(slotOf((Intent) slot[0])));
            config(slot[1], 0);
            assertFalse("off: " + slot[1], shown(slotOf((Intent) slot[0])));
        }
    }

    @Test
    public void adsCloseOnlyForNonPlayInstallsWhenTheNoPlaySwitchIsOff() throws Exception {
        MobileAds.setTestFill(true);
        // With NogplayuserSwitch 0, slots stay empty while no installer package is set. The
        // installer com.android.vending brings them back, and with another store the switch set to
        // 1 brings them back too.
        config("NogplayuserSwitch", 0);
        assertFalse(shown(slotOf(intent(ActivityMoreWebActivity.class))));
        assertFalse(shown(slotOf(null)));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        assertTrue(shown(slotOf(intent(ActivityMoreWebActivity.class))));
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.other.store");
        config("NogplayuserSwitch", 1);
        assertTrue(shown(slotOf(intent(ActivityMoreWebActivity.class))));
    }

    /** Home stopped and restarted (as when a screen opened from it closes): the interstitial loads. */
    private void interstitialFromHome() {
        ActivityController<ActivityMain> home = startApp();
        // Stopping and restarting the home screen starts the interstitial load, which completes on
        // the next idle.
        home.pause().stop().restart().start().resume();
        idle(Duration.ZERO);
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
    }

    private static boolean picturesShown(Activity photo) {
        return ((ViewPager) photo.findViewById(R.id.views)).getAdapter() != null;
    }

    // Job 2: the photo screen's gate shows the interstitial, and its pictures come once it is dismissed.
    @Test
    public void interstitialGateShowsTheAdThenTheScreenGoesOn() {
        MobileAds.setTestFill(true);
        interstitialFromHome();
        // With fill off, the replacement load after dismissal fails, so no interstitial is loaded
        // afterwards.
        MobileAds.setTestFill(false);
        events.clear();
        Activity photo = Robolectric.buildActivity(ActivityPhotoControl.class, photos()).setup().get();
        // By the time setup returns, the gate has shown the ad, logged its revenue, seen it
        // dismissed and set the picture pager's adapter.
        assertTrue(names().contains("Ads_Show_Revenue"));
        assertTrue(picturesShown(photo));
        assertFalse(InterstitialAdManager.getInstance().isAdLoaded());
        assertFalse(AdSdkManager.isAdShowing);
    }

    @Test
    public void gateGoesOnAtOnceWithoutAnAdOrWhenAdsAreClosedAndFinishesAfterTheExitAd() {
        // No ad has been loaded yet, so the gate lets the pictures through at once.
        assertTrue(picturesShown(Robolectric.buildActivity(ActivityPhotoControl.class, photos()).setup().get()));

        MobileAds.setTestFill(true);
        interstitialFromHome();
        // NogplayuserSwitch 0 with no Play installer closes the gate, and the loaded ad is left
        // unused.
        config("NogplayuserSwitch", 0);
        assertTrue(picturesShown(Robolectric.buildActivity(ActivityPhotoControl.class, photos()).setup().get()));
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());

        // exit: the page closes once the exit ad is dismissed (entry gate off, so the ad is left for the exit)
        config("PiccastPwitch", 0);
        Activity photo = Robolectric.buildActivity(ActivityPhotoControl.class, photos()).setup().get();
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        photo.onBackPressed();
        // The back dialog's tv1 button shows the exit ad. The ad is dismissed before the click
        // returns, so the page is already finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        assertFalse(InterstitialAdManager.getInstance().isAdLoaded());
        assertTrue(photo.isFinishing());

        // isAdShowing is true while the ad is on screen, false once dismissed
        idle(Duration.ZERO);
        List<Boolean> showing = new ArrayList<>();
        AdManager.getInstance().showInterstitialAd(photo, "", new AdEventListener() {
            @Override
            public void onAdShown(Double revenue, String network) {
                showing.add(AdSdkManager.isAdShowing);
            }

            @Override
            public void onAdClosed() {
                showing.add(AdSdkManager.isAdShowing);
            }
        });
        // The two entries, true then false, show that onAdShown ran while the ad was on screen and
        // onAdClosed ran after the flag was cleared.
        assertEquals(Arrays.asList(true, false), showing);
    }

    @Test
    public void anAdThatFailsToShowLetsTheGateAndTheExitsGoOn() {
        MobileAds.setTestFill(true);
        interstitialFromHome();
        // From here every show fails, and the gate must still give the photo screen its pictures.
        MobileAds.setTestShowFails(true);
        assertTrue(picturesShown(Robolectric.buildActivity(ActivityPhotoControl.class, photos()).setup().get()));

        idle(Duration.ZERO); // each failed ad is replaced by a new one
        Activity web = Robolectric.buildActivity(ActivityWebViewNet.class,
                intent(ActivityWebViewNet.class).putExtra("title", "Web").putExtra("url", "about:blank")).setup().get();
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        // The web screen's back dialog button rl_yes tries the exit ad, whose show fails, and the
        // screen still finishes.
        web.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_yes).performClick();
        assertTrue(web.isFinishing());

        // RemoteCloseSwitch 1 is set before the control screen is built, and its back dialog's tv1
        // button must still finish the screen though the show fails.
        config("RemoteCloseSwitch", 1);
        idle(Duration.ZERO);
        Activity control = Robolectric.buildActivity(ActivityControlDevice.class, intent(ActivityControlDevice.class)
                .putExtra("bean", file("/sdcard/Movies/a.mp4")).putExtra("type", 2)).setup().get();
        idle(Duration.ZERO);
        assertTrue(InterstitialAdManager.getInstance().isAdLoaded());
        control.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv1).performClick();
        assertTrue(control.isFinishing());
    }

    @Test
    public void aScreenLeftWhileItsNativeAdLoadsDoesNotGetIt() {
        // Each screen is destroyed before any ad is ready. The ad preloaded afterwards must stay
        // ready instead of going to the destroyed screen's slot.
        for (Class<? extends Activity> screen : Arrays.asList(ActivityMain.class, ActivityMoreWebActivity.class)) {
            ActivityController<? extends Activity> left = Robolectric.buildActivity(screen).setup();
            idle(Duration.ofSeconds(2));
            View slot = left.get().findViewById(R.id.adLayout);
            left.pause().stop().destroy();
            MobileAds.setTestFill(true);
            NativeAdManager.getInstance().preload("");
            idle(Duration.ZERO);
            assertTrue(NativeAdManager.getInstance().isReady());
            assertFalse(screen.getSimpleName(), shown(slot));
            // The ready ad is used up and fill is turned off, so the next round starts like the
            // first.
            NativeAdManager.getInstance().loadAd(new FrameLayout(app), R.layout.ad_unified_default, "");
            MobileAds.setTestFill(false);
        }
    }

    private ActivityController<ActivityWelcome> splash(Intent intent) {
        ActivityController<ActivityWelcome> splash = Robolectric.buildActivity(ActivityWelcome.class, intent).setup();
        // Three seconds of virtual time let the splash's delayed work run before the controller is
        // returned.
        idle(Duration.ofSeconds(3));
        return splash;
    }

    // Job 3: the splash shows the app-open ad at a cold start, and again after a return from the background.
    @Test
    public void splashShowsTheAppOpenAdColdAndHot() {
        MobileAds.setTestFill(true);
        config("CuttingTime", 0);
        ActivityController<ActivityWelcome> cold = splash(intent(ActivityWelcome.class));
        // The cold splash showed the ready ad, used it up and logged its revenue.
        assertFalse(AppOpenAdManager.getInstance().isAdReady());
        assertTrue(names().contains("Ads_Show_Revenue"));
        ActivityController<ActivityMain> home = Robolectric.buildActivity(ActivityMain.class, shadowOf(app).getNextStartedActivity()).setup();
        cold.pause().stop().destroy();
        idle(Duration.ZERO);
        // The home screen loaded another app-open ad; showing it here leaves none ready before the
        // return from the background.
        AppOpenAdManager.getInstance().showAd(home.get(), ""); // the one the home screen loaded

        // Stopping and restarting home acts as a return from the background: an app-open ad loads
        // and the splash is started again with isChanged true.
        home.pause().stop();
        home.restart();
        idle(Duration.ZERO);
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
        Intent hot = shadowOf(app).getNextStartedActivity();
        assertTrue(hot.getBooleanExtra("isChanged", false));
        Activity splash = splash(hot).get();
        // The hot splash shows the ad, then finishes without starting another screen.
        assertFalse(AppOpenAdManager.getInstance().isAdReady());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashGoesOnWithoutTheAdWhenItsSwitchIsOff() {
        MobileAds.setTestFill(true);
        // With LaunchSplash 0 the splash skips the show: the loaded ad stays ready and the home
        // screen is still started.
        config("LaunchSplash", 0);
        Activity splash = splash(intent(ActivityWelcome.class)).get();
        assertTrue(AppOpenAdManager.getInstance().isAdReady());
        assertTrue(splash.isFinishing());
        assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 4: an impression is recorded with its value and added to the running total.
    @Test
    public void impressionRevenueIsRecordedFromTheStart() {
        MobileAds.setTestFill(true);
        config("LaunchSplash", 0);
        startApp();
        // The test ad reports 2.5, which is logged as af_revenue 2.5 / 1000 = 0.0025 and added to
        // adValue. 0.0025 stays below the 0.01 threshold, so no Ads_Show_Revenue_001 is logged.
        assertEquals(0.0025, (Double) last("Ads_Show_Revenue").get("af_revenue"), 1e-9);
        assertTrue(names().contains("VitroNativeShow"));
        assertEquals(0.0025, PreferenceHelper.getInstance().getFloat("adValue", 0), 1e-9);
        assertFalse(names().contains("Ads_Show_Revenue_001"));
    }

    @Test
    public void revenueThresholdFacebookEventsAndAdErrors() {
        // recordRevenue divides by 1000: 6.0 adds 0.006 to adValue, still below 0.01, so no
        // threshold event.
        AdManager.getInstance().recordRevenue(app, 6.0);
        assertNull(last("Ads_Show_Revenue_001"));
        assertEquals(0.006, PreferenceHelper.getInstance().getFloat("adValue", 0), 1e-9);
        // 4.0 brings the total to exactly 0.01. That logs Ads_Show_Revenue_001 and af_purchase
        // with the total and resets adValue to 0.
        AdManager.getInstance().recordRevenue(app, 4.0);
        assertEquals(0.01, (Double) last("Ads_Show_Revenue_001").get("af_revenue"), 1e-6);
        assertEquals(0.01, (Double) last("af_purchase").get("af_revenue"), 1e-6);
        assertEquals(0, PreferenceHelper.getInstance().getFloat("adValue", 0), 0);

        // no fill: the native slot logs adError with the network's message
        FrameLayout slot = new FrameLayout(app);
        // The empty anonymous listener compiles because AdEventListener gives each of its methods
        // a default body.
        AdManager.getInstance().showNativeAd(app, slot, "", false, new AdEventListener() {
        });
        idle(Duration.ZERO);
        // The error message from the ad SDK is logged under nativeAdError.
        assertEquals("No fill.", last("adError").get("nativeAdError"));

        // an ad served through the Facebook adapter also counts as a Facebook user's impression
        MobileAds.setTestFill(true);
        // The adapter name sets which mediation adapter the test ad reports. An ad from the
        // Facebook adapter also logs FbuserNumberNative, and FbuserNumber with its 2.5 revenue as
        // text.
        MobileAds.setTestAdapter(FacebookMediationAdapter.class.getName());
        AdManager.getInstance().showNativeAd(app, slot, "", false, new AdEventListener() {
        });
        idle(Duration.ZERO);
        assertTrue(shown(slot));
        assertTrue(names().contains("FbuserNumberNative"));
        assertEquals(Collections.singletonMap("native", "2.5"), last("FbuserNumber"));
    }

    // Job 5: the app's start sets up the ad SDKs: consent, attribution listener, no test mode.
    @Test
    public void adSdksAreSetUpAtStart() {
        // The consent flags are read back from the Unity ads MetaData store.
        assertEquals(true, new MetaData(app).get("gdpr.consent"));
        assertEquals(true, new MetaData(app).get("privacy.consent"));
        assertEquals(app, AdSdkManager.getInstance().getAppContext());
        // Test mode is off: either no request configuration is set, or its test device list lacks
        // this id.
        assertTrue(MobileAds.getRequestConfiguration() == null
                || !MobileAds.getRequestConfiguration().getTestDeviceIds().contains("468C872E1E35AC84EA67972B2A60193E"));
    }
}
