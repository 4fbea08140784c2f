/*
 * Loads and shows one Google app-open ad at a time and forwards its events to a single
 * AdEventListener. loadAd stores the loaded ad. showAd attaches the content and paid-event
 * callbacks, then shows the ad. Dismissal or a show failure clears the ad, so isAdReady stays
 * false until loadAd succeeds again. Set the callback before loading to receive onAdLoaded.
 * revenue keeps the last paid value across ads.
 */
package com.pelvalix.ad;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {
    private static final String TAG = "TRADAD AppOpenAdManager";

    private AppOpenAd appOpenAd = null;

    private double revenue = 0;

    private AdEventListener callback;

    private static final AppOpenAdManager INSTANCE = new AppOpenAdManager();

    public static AppOpenAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Divides micros by 1000, so 2,500,000 micros (2.5 currency units) is stored as 2500.0.
     */
    private void updateRevenue(AdValue adValue) {
        this.revenue = adValue.getValueMicros() * 1.0 / 1000;
    }

    public double getRevenue() {
        return revenue;
    }

    public boolean isAdReady() {
        return appOpenAd != null;
    }


    /**
     * There is no guard against a request already in flight or an ad already held. Each success
     * replaces the stored ad, and the request asks for portrait orientation.
     */
    public void loadAd(Context context, String adUnitId) {
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(context, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        // The adapter name is reported as an empty string when the ad has no
                        // response info.
                        if (callback != null) callback.onAdLoaded(appOpenAd.getResponseInfo() == null ? "" : appOpenAd.getResponseInfo().getMediationAdapterClassName());

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (callback != null) callback.onAdFailed(new AdErrorInfo(loadAdError.getCode(), loadAdError.getMessage()),true);
                    }
                });
    }


    /**
     * Does nothing when no ad is held. Callbacks are attached here rather than at load time, so
     * they belong to the ad being shown.
     */
    public void showAd(@NonNull Activity activity, String adUnitId) {
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Clearing the ad makes isAdReady false, so the next show needs a fresh
                    // loadAd.
                    appOpenAd = null;
                    if (callback != null) callback.onAdDismissed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    appOpenAd = null;
                    if (callback != null)
                        callback.onAdFailed(new AdErrorInfo(adError.getCode(), adError.getMessage()),false);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Reports whatever revenue was last stored. That value only changes when the
                    // paid listener below fires.
                    if (callback != null) callback.onAdShown(getRevenue(), appOpenAd.getResponseInfo() == null ? "" : appOpenAd.getResponseInfo().getMediationAdapterClassName());

                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    if (callback != null) callback.onAdClicked();
                }
            });
            // Both listeners are set before show, so events from this display reach this manager.
            appOpenAd.setOnPaidEventListener(adValue -> updateRevenue(adValue));
            appOpenAd.show(activity);
        }
    }

    public void setCallback(AdEventListener adEventListener) {
        this.callback=adEventListener;
    }
}
