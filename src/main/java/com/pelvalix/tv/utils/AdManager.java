/*
 * Wraps three shared ad loaders (app-open, interstitial and native) behind one singleton, giving
 * each a listener adapter that forwards every callback to the caller's AdEventListener while
 * adding analytics. On each show, the adapter reads revenue from the loader itself, passes it to
 * recordRevenue, and sends per-impression events to EventTracker and ScreenAfUtils. Failures
 * become an adError event. The interstitial and splash adapters keep the static
 * AdSdkManager.isAdShowing flag true from show until close or failure. recordRevenue keeps a
 * running total in PreferenceHelper across calls and app runs, so its threshold events depend on
 * the sequence of impressions.
 */
package com.pelvalix.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.luck.picture.lib.utils.PreferenceHelper;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdSdkManager;
import com.pelvalix.ad.AppOpenAdManager;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.NativeAdManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.tv.R;

import java.util.HashMap;
import java.util.Map;

public class AdManager {
    /**
     * Accumulated value that must be reached before the batched revenue events fire in
     * recordRevenue; the same units as adValue / 1000.
     */
    private static double revenueThreshold = 0.01;

    /**
     * Returns the one instance held by InstanceHolder; the JVM creates it when that nested class
     * is first loaded, which happens on the first call here.
     */
    public static AdManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void preloadAds() {
        // Loads an app-open ad with the application context held by AdSdkManager, using the same
        // ad unit id that showSplashAd later shows.
        AppOpenAdManager.getInstance().loadAd(AdSdkManager.getInstance().getAppContext(), "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    public void showNativeAd(Context context, ViewGroup viewGroup, String flag, boolean closeEnable, AdEventListener listener) {
        // The adapter is installed on the shared NativeAdManager before loadAd below, so callbacks
        // raised by that load reach it.
        NativeAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoadStart() {
                if (listener != null) {
                    listener.onAdLoadStart();
                }
            }

            @Override
            public void onAdLoaded(String adName) {
                if (listener != null) {
                    listener.onAdLoaded(adName);
                }
            }

            @Override
            public void onAdShown(Double adValue, String adName) {
                // Revenue comes from NativeAdManager.getRevenue(), not from the adValue argument.
                // It is logged and accumulated before the caller is told of the show.
                logMessage("adShow: " + NativeAdManager.getInstance().getRevenue());
                recordRevenue(context, NativeAdManager.getInstance().getRevenue());
                if (listener != null) {
                    listener.onAdShown(adValue, adName);
                }
                // Show and click events are counted only while ActivityStackManager reports an
                // activity as visible.
                if (ActivityStackManager.isActivityVisible) {
                    EventTracker.INSTANCE.logEvent("VitroNativeShow");
                }
                logMessage(adName);
                // When the serving adapter is the Facebook mediation adapter, compared by class
                // name, the native revenue is also sent to ScreenAfUtils as text under the key
                // native.
                if (adName.equals(FacebookMediationAdapter.class.getName())) {
                    EventTracker.INSTANCE.logEvent("FbuserNumberNative");
                    Map<String, Object> params = new HashMap<>();
                    params.put("native", "" + NativeAdManager.getInstance().getRevenue());
                    ScreenAfUtils.INSTANCE.logEvent(context, "FbuserNumber", params);
                }
            }

            @Override
            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                // 记录广告错误日志
                Bundle bundle = new Bundle();
                // Only the error message is reported. The key names the ad type, so the one
                // adError event is split into nativeAdError, interstitialAdError or splashAdError.
                bundle.putString("nativeAdError", error.getMessage());
                EventTracker.INSTANCE.logEventWithParams("adError", bundle);
                if (listener != null) {

                    listener.onAdFailed(error, isLoadError);
                }
            }

            @Override
            public void onAdClosed() {
                // 广告关闭后的回调
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                // 广告点击后的回调
                if (listener != null) {
                    listener.onAdClicked();
                }
                if (ActivityStackManager.isActivityVisible) {
                    EventTracker.INSTANCE.logEvent("VitroNativeClick");
                }
            }
        });
        // isFbEnabled picks which layout resource is passed to loadAd; the ad unit id is the same
        // either way.
        if (NativeAdManager.getInstance().isFbEnabled()) {
            //加载原生广告
            NativeAdManager.getInstance().loadAd(viewGroup, R.layout.ad_unified_fb, "YOUR_NATIVE_AD_UNIT_ID");
        } else {
            NativeAdManager.getInstance().loadAd(viewGroup, R.layout.ad_unified_default, "YOUR_NATIVE_AD_UNIT_ID");
        }
    }

    public void initInterstitial(Context context) {
        // showInterstitialAd calls showAd and never loads, so loading for that shared
        // InterstitialAdManager happens here.
        InterstitialAdManager.getInstance().loadAd(context, "YOUR_INTERSTITIAL_AD_UNIT_ID");
    }

    public void showInterstitialAd(Activity activity, String flag, AdEventListener listener) {
        InterstitialAdManager.getInstance().setListener(new AdEventListener() {
            @Override
            public void onAdLoadStart() {
                if (listener != null) {
                    listener.onAdLoadStart();
                }
            }

            @Override
            public void onAdLoaded(String adName) {
                if (listener != null) {
                    listener.onAdLoaded(adName);
                }
            }

            @Override
            public void onAdShown(Double adValue, String adName) {
                // Marks an ad as on screen. onAdFailed and onAdClosed clear the flag, so it stays
                // true while the interstitial is up.
                AdSdkManager.isAdShowing = true;
                // Unlike the native adapter, this one tells the caller before recording revenue.
                if (listener != null) {
                    listener.onAdShown(adValue, adName);
                }
                logMessage("adShow: " + InterstitialAdManager.getInstance().getRevenue());
                recordRevenue(activity, InterstitialAdManager.getInstance().getRevenue());
                if (ActivityStackManager.isActivityVisible) {
                    EventTracker.INSTANCE.logEvent("VitroInsertShow");
                }
                logMessage(adName);
                if (adName.equals(FacebookMediationAdapter.class.getName())) {
                    // Same Facebook check as the native path, but the value goes under the key int
                    // and a separate FbuserNumberCampaign event is logged.
                    EventTracker.INSTANCE.logEvent("FbuserNumberCampaign");
                    Map<String, Object> params = new HashMap<>();
                    params.put("int", "" + InterstitialAdManager.getInstance().getRevenue());
                    ScreenAfUtils.INSTANCE.logEvent(activity, "FbuserNumber", params);
                    logMessage("adShowInfo: FB上报成功" + InterstitialAdManager.getInstance().getRevenue());
                }
            }

            @Override
            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                AdSdkManager.isAdShowing = false;
                Bundle bundle = new Bundle();
                bundle.putString("interstitialAdError", error.getMessage());
                EventTracker.INSTANCE.logEventWithParams("adError", bundle);
                if (listener != null) {
                    listener.onAdFailed(error, isLoadError);
                }
            }

            @Override
            public void onAdClosed() {
                AdSdkManager.isAdShowing = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                if (ActivityStackManager.isActivityVisible) {
                    EventTracker.INSTANCE.logEvent("VitroInsertClick");
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        // The listener is set before showAd so that the show, failure and close callbacks of this
        // call reach the adapter above.
        InterstitialAdManager.getInstance().showAd(activity);
    }

    public void logFirstLocation(String flag) {
        // FirstLocation is logged with the given flag only while the stored haveEveryDayFirstLog
        // is false. The flag is then set true, so later calls log nothing until that preference is
        // cleared.
        if (!PreferenceHelper.getInstance().getBoolean("haveEveryDayFirstLog", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("value", flag);
            EventTracker.INSTANCE.logEventWithParams("FirstLocation", bundle);
            PreferenceHelper.getInstance().putBoolean("haveEveryDayFirstLog", true);
            logMessage("logEveryDayFirstAdShowLocation: 今天已经上报" + bundle);
        }
    }

    public void showSplashAd(Activity activity, AdEventListener listener) {
        // Same forwarding pattern as the interstitial, but with no visibility-gated events and no
        // Facebook report; clicks are only forwarded.
        AppOpenAdManager.getInstance().setCallback(new AdEventListener() {
            @Override
            public void onAdLoadStart() {
                if (listener != null) {
                    listener.onAdLoadStart();
                }
            }

            @Override
            public void onAdLoaded(String adName) {
                if (listener != null) {
                    listener.onAdLoaded(adName);
                }
            }

            @Override
            public void onAdShown(Double adValue, String adName) {
                AdSdkManager.isAdShowing = true;
                if (listener != null) {
                    listener.onAdShown(adValue, adName);
                }
                logMessage("adShow: " + AppOpenAdManager.getInstance().getRevenue());
                recordRevenue(activity, AppOpenAdManager.getInstance().getRevenue());
                logMessage(adName);
            }

            @Override
            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                AdSdkManager.isAdShowing = false;
                Bundle bundle = new Bundle();
                bundle.putString("splashAdError", error.getMessage());
                EventTracker.INSTANCE.logEventWithParams("adError", bundle);
                if (listener != null) {
                    listener.onAdFailed(error, isLoadError);
                }

            }

            @Override
            public void onAdClosed() {
                AdSdkManager.isAdShowing = false;
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        AppOpenAdManager.getInstance().showAd(activity, "YOUR_APP_OPEN_AD_UNIT_ID");
    }

    // 只拼接日志内容，不输出
    private void logMessage(String msg) {
        String line = "log: " + msg;
    }

    /**
     * adValue must be non-null because it is unboxed for the division. Each call sends adValue /
     * 1000 as USD to both EventTracker and ScreenAfUtils under Ads_Show_Revenue.
     */
    public void recordRevenue(Context context, Double adValue) {

        Bundle revenueBundle = new Bundle();
        revenueBundle.putDouble("value", adValue / 1000);
        revenueBundle.putString("currency", "USD");
        EventTracker.INSTANCE.logEventWithParams("Ads_Show_Revenue", revenueBundle);

        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_revenue", adValue / 1000);
        eventValue.put("af_currency", "USD");
        ScreenAfUtils.INSTANCE.logEvent(context, "Ads_Show_Revenue", eventValue);

        // The running total is stored as a float preference under adValue, read back as a double
        // and narrowed to float again on save, so it carries float rounding from call to call.
        double totalRevenue = PreferenceHelper.getInstance().getFloat("adValue", 0);
        // Example with threshold 0.01: a stored 0.004 plus adValue 3.0 gives 0.007, which is
        // saved. A next adValue of 4.0 gives 0.011, which fires the _001 events and af_purchase
        // with 0.011 and then saves 0.
        totalRevenue = totalRevenue + adValue / 1000;
        // 累计收益达到阈值后上报并清零
        if (totalRevenue >= revenueThreshold) {
            Bundle totalBundle = new Bundle();
            totalBundle.putDouble("value", totalRevenue);
            totalBundle.putString("currency", "USD");
            EventTracker.INSTANCE.logEventWithParams("Ads_Show_Revenue_001", totalBundle);
            HashMap<String, Object> totalParams = new HashMap<>();
            totalParams.put("af_revenue", totalRevenue);
            totalParams.put("af_currency", "USD");
            ScreenAfUtils.INSTANCE.logEvent(context, "Ads_Show_Revenue_001", totalParams);
            // af_purchase reuses totalParams, so it carries the batched total rather than this
            // impression's value.
            ScreenAfUtils.INSTANCE.logEvent(context, "af_purchase", totalParams);
            totalRevenue = 0;
        }
        PreferenceHelper.getInstance().putFloat("adValue", (float) totalRevenue);

        logMessage("calculateEcpm: " + (float) totalRevenue);
    }

    private static class InstanceHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    /**
     * Private so that getInstance is the only way to reach the instance.
     */
    private AdManager() {
    }

}
