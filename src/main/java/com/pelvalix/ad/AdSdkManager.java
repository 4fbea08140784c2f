/*
 * Starts the ad and attribution SDKs once an app context is supplied, and records whether the
 * install was attributed as organic. init stores the context, commits Unity consent metadata and
 * starts Google Mobile Ads and AppsFlyer. AppsFlyer's conversion callback writes install_channel
 * into AdConfigPrefs, which isOrganic reads later. Call init before isOrganic or getAppContext,
 * since both use the context it stores. No method here reads or writes the public static flags.
 */
package com.pelvalix.ad;

import android.content.Context;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bytedance.sdk.openadsdk.adapter.PangleAdInterstitialActivity;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.pelvalix.ad.utils.AdConfigPrefs;
import com.unity3d.ads.metadata.MetaData;
import com.unity3d.services.ads.adunit.AdUnitActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AdSdkManager {
    private Context appContext;
    public static boolean initialized = false;
    public static boolean testMode = false;
    public static final String TAG = "AdLoadSDK";
    public static boolean organicFlag;
    public static boolean isAdShowing = false;
    public static boolean adDisabled = false;

    /**
     * A status of "Non-organic" stores false under install_channel, and any other status stores
     * true. A missing af_status throws NullPointerException from requireNonNull, so nothing is
     * written.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onConversionDataSuccess(Map<String, Object> conversionData) {
            Object status = conversionData.get("af_status");
            Objects.requireNonNull(status);
            if (status.toString().equals("Non-organic")) {
                AdConfigPrefs.putBoolean(appContext, "install_channel", false);
            } else {
                AdConfigPrefs.putBoolean(appContext, "install_channel", true);
            }
        }

        @Override
        public void onConversionDataFail(String errorMessage) {
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {

        }

        @Override
        public void onAttributionFailure(String errorMessage) {
        }
    };


    private AdSdkManager() {

    }

    private static class SingletonHolder {
        private static final AdSdkManager INSTANCE = new AdSdkManager();
    }

    public static AdSdkManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This is the only place appContext is assigned. The conversion listener may fire after this
     * returns and still uses the context stored here.
     */
    public void init(Context context) {
        this.appContext = context;
        //gdpr自定义协议
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.set("privacy.consent", true);
        gdprMetaData.commit();
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // The AppsFlyer key comes from the R.string.AF_DEV_KEY resource. init registers the
        // conversion listener, and start begins tracking with the same context.
        AppsFlyerLib.getInstance().init(context.getString(R.string.AF_DEV_KEY), conversionListener, context);
        AppsFlyerLib.getInstance().start(context);
        new com.facebook.Pi7RVu10bPi7RVu4fau10b();
    }

    /**
     * Returns true (organic) when no conversion data has been stored yet. It also returns true
     * when reading throws, for example while appContext is still null before init.
     */
    public boolean isOrganic() {
        try {
            boolean organic = AdConfigPrefs.getBoolean(appContext, "install_channel", true);
            return organic;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Passing false does nothing and does not undo test settings applied by an earlier call with
     * true.
     */
    public void enableTestMode(boolean enable) {
        if (enable) {
            List<String> testDeviceIds = Arrays.asList("468C872E1E35AC84EA67972B2A60193E");
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds).build());

            AdSettings.addTestDevice("2e89223d-803f-4bf2-bd2b-7081dfd86ffd");

            AppsFlyerLib.getInstance().setDebugLog(true);
        }
    }


    /**
     * Throws a NullPointerException if init has not run yet.
     */
    public Context getAppContext() {
        return appContext.getApplicationContext();
    }

    /**
     * Builds a new list on each call with the full-screen activity classes of the Google,
     * AppLovin, Unity and Pangle SDKs, in that order.
     */
    public List<Class> getActivityClasses() {
        List<Class> list = new ArrayList<>();
        list.add(AdActivity.class);
        list.add(AppLovinFullscreenActivity.class);
        list.add(AdUnitActivity.class);
        list.add(PangleAdInterstitialActivity.class);
        return list;
    }


}
