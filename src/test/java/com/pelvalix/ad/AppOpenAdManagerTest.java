/*
 * Takes the app-open ad manager singleton through one load and show with test fill on. The load
 * finishes only when the main looper is idled. The show delivers the loaded, shown and closed
 * events to the recording listener before showAd returns. After that the revenue total and the
 * ready flag are checked.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppOpenAdManagerTest {

    @Test
    public void loadShowAndRevenue() {
        MobileAds.setTestFill(true);
        RecordingListener listener = new RecordingListener();
        AppOpenAdManager manager = AppOpenAdManager.getInstance();
        manager.setCallback(listener);

        manager.loadAd(RuntimeEnvironment.getApplication(), "unit");
        assertFalse(manager.isAdReady());
        // The load result is posted to the main looper, so the ad becomes ready only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdReady());

        // showAd runs the whole show and the dismissal before it returns, so the events can be
        // checked without idling.
        manager.showAd(Robolectric.buildActivity(Activity.class).create().get(), "unit");
        // shown carries the revenue known before this ad paid; the paid 2500 micros read as 2.5
        assertEquals(Arrays.asList("loaded", "shown 0.0", "closed"), listener.events);
        assertEquals(2.5, manager.getRevenue(), 0);
        // A shown ad is used up, and nothing is ready again until another load.
        assertFalse(manager.isAdReady());
    }
}
