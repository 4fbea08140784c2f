// Plain stand-in for Google Mobile Ads (AdMob) MobileAds: no network. Every ad request is answered on the main
// looper like a network with no fill, unless a test's own call to setTestFill(true) makes the requests fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    /** What each ad of a filled request pays per impression (stand-in only). */
    public static final long TEST_VALUE_MICROS = 2500;
    /** The adapter a filled request names in its ResponseInfo (stand-in only). */
    public static final String TEST_ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";

    private static boolean testFill = false;
    private static boolean testShowFails = false;
    private static String testAdapter = TEST_ADAPTER;
    private static RequestConfiguration requestConfiguration;

    /**
     * Completes with an empty status naming no adapters; the real SDK reports each mediation
     * adapter's state.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /**
     * Only stored; requests here ignore the test device ids that the real SDK uses to serve test
     * ads.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Null until set, unlike Google Mobile Ads, which gives a default configuration.
     */
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** Test hook (stand-in only): the adapter the following filled requests name. */
    public static void setTestAdapter(String adapterClassName) {
        testAdapter = adapterClassName;
    }

    /** The adapter a filled request names now (stand-in only). */
    public static String testAdapter() {
        return testAdapter;
    }

    /** Test hook (stand-in only): true makes the following requests fill with a test ad. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Test hook (stand-in only): true makes the following shows of full-screen ads fail. */
    public static void setTestShowFails(boolean fails) {
        testShowFails = fails;
    }

    /** Whether a full-screen ad's show fails now (stand-in only). */
    public static boolean testShowFails() {
        return testShowFails;
    }

    /** Answers one ad request on the main looper: the ad when a test asked for fill, else no fill. */
    public static void answer(Runnable onFill, Consumer<LoadAdError> onNoFill) {
        boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                onFill.run();
            } else {
                onNoFill.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }
}
