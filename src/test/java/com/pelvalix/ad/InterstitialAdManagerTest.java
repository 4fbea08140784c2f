/*
 * Drives the interstitial ad manager singleton on the main looper's virtual clock. With fill off,
 * the first test times the retries of a failed load to the millisecond and checks that the retries
 * stop. With fill on, the second test loads an ad and shows it, which reports loaded, shown and
 * closed before returning. Idling afterwards starts the load of the next ad.
 */
package com.pelvalix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/** The manager is a process-wide singleton: the retry test runs first, while no ad has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InterstitialAdManagerTest {

    @Test
    public void a_failedLoadIsRetriedTwiceThreeSecondsApart() {
        MobileAds.setTestFill(false);
        RecordingListener listener = new RecordingListener();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setListener(listener);

        manager.loadAd(RuntimeEnvironment.getApplication(), "unit");
        // Idling runs the first load, which fails at once, so there is one event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, listener.events.size());
        // At 2999 ms the first retry is still pending; one more millisecond fires it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(1, listener.events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, listener.events.size());
        // Three more seconds run the second retry. Thirty further seconds bring no third retry,
        // which leaves exactly three failures.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Each failure carries error code 3 with isLoadError true.
        assertEquals(Arrays.asList("failed 3 true", "failed 3 true", "failed 3 true"), listener.events);
        assertFalse(manager.isAdLoaded());
    }

    @Test
    public void b_loadedAdShowsThenDismissesAndTheNextLoads() {
        MobileAds.setTestFill(true);
        RecordingListener listener = new RecordingListener();
        InterstitialAdManager manager = InterstitialAdManager.getInstance();
        manager.setListener(listener);

        manager.loadAd(RuntimeEnvironment.getApplication(), "unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());

        manager.showAd(Robolectric.buildActivity(Activity.class).create().get());
        assertEquals(Arrays.asList("loaded", "shown 0.0", "closed"), listener.events);
        // The shown ad is used up. The next load runs only when the looper idles, and it adds a
        // fourth event.
        assertFalse(manager.isAdLoaded());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdLoaded());
        assertEquals(4, listener.events.size());
    }
}
