/*
 * Tests the native ad manager through a preload and through a direct load into a container. In the
 * first test the SDK manager is initialised with the application and AdLoader starts a preload
 * whose result arrives on the main looper. The cached ad is then inflated into the given layout
 * inside a container, which uses it up. In the second test fill is off, so a direct load reports
 * one load failure and adds no view.
 */
package com.pelvalix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdManagerTest {

    @Test
    public void preloadedAdIsReadyAndShowsInTheGivenLayout() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.getInstance().init(app);
        MobileAds.setTestFill(true);
        RecordingListener listener = new RecordingListener();
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.setListener(listener);

        AdLoader.getInstance().loadAd("");
        // Before idling, the scene manager reports no ad ready, because the preload result only
        // arrives when the looper runs.
        assertFalse(AdSceneManager.getInstance().isAdReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isReady());
        assertTrue(NativeAdCache.getInstance().isAvailable());

        FrameLayout container = new FrameLayout(app);
        manager.loadAd(container, R.layout.ad_unified, "unit");
        // The layout is inflated as a NativeAdView and added as the container's first child.
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        // The test ad leaves the price view GONE. The shown event already carries 2.5 as revenue.
        assertEquals(View.GONE, adView.findViewById(R.id.ad_price).getVisibility());
        assertEquals(Arrays.asList("loaded", "shown 2.5"), listener.events);
        assertFalse(manager.isReady());
    }

    @Test
    public void noFillReportsFailureAndLeavesTheContainerEmpty() {
        Application app = RuntimeEnvironment.getApplication();
        MobileAds.setTestFill(false);
        RecordingListener listener = new RecordingListener();
        NativeAdManager manager = NativeAdManager.getInstance();
        manager.setListener(listener);

        FrameLayout container = new FrameLayout(app);
        manager.loadAd(container, R.layout.ad_unified, "unit");
        shadowOf(Looper.getMainLooper()).idle();
        // The no-fill failure reports code 3 with isLoadError true, and no view reaches the
        // container.
        assertEquals(Collections.singletonList("failed 3 true"), listener.events);
        assertFalse(manager.isReady());
        assertEquals(0, container.getChildCount());
    }
}
