/*
 * Keeps at most one Google interstitial loaded, reloads it after each dismissal or show failure,
 * and retries failed loads on the main thread. The loading flag and isAdLoaded gate loadAd, so
 * overlapping requests are skipped. A load failure calls scheduleRetry, which posts reloadAd after
 * 3000 ms, and a successful load resets retryCount. Events go to the single listener set through
 * setListener. getRevenue reports the last paid value only while an ad is loaded.
 */
package com.pelvalix.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdManager {
    private static InterstitialAdManager INSTANCE = new InterstitialAdManager();

    String logTag = "TRADAD InterstitialAd";
    AdEventListener listener;
    InterstitialAd interstitialAd;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new InterstitialAdManager();
        }
        return INSTANCE;
    }

    /**
     * Holds the last paid value in micros divided by 1000, so 1,200,000 micros gives 1200.0.
     */
    double revenue = 0;

    private boolean paused = false;

    boolean loading = false;

    private int retryDelayMs = 3000;
    int retryCount = 0;
    /**
     * The handler is bound to the main looper, so delayed retries run on the main thread whatever
     * thread scheduled them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean retryScheduled = false;

    /**
     * Counts the attempt and clears retryScheduled before loading, so a failure of this load can
     * schedule the next retry.
     */
    private void reloadAd(Context context, String adUnitId) {
        retryCount++;
        retryScheduled = false;
        if (!isAdLoaded() && !loading) {
            loadAd(context, adUnitId);
        }
    }

    /**
     * With retryCount at 0, the first failure schedules a retry and reloadAd raises the count to
     * 1. A second failure schedules another, raising it to 2. A third failure schedules nothing,
     * giving three attempts in all until a success resets the count. retryScheduled stops
     * duplicate posts.
     */
    final void scheduleRetry(Context context, String adUnitId) {
        if (retryCount < 2 && interstitialAd == null && !loading && !retryScheduled) {
            retryScheduled = true;
            handler.postDelayed(() -> {
                reloadAd(context, adUnitId);
            }, retryDelayMs);
        }
    }


    public boolean isAdLoaded() {
        return interstitialAd != null;
    }

    public void loadAd(Context context, String adUnitId) {
        // loading is set before the request and cleared in both load callbacks, so calls made
        // meanwhile are ignored.
        if (!loading && !isAdLoaded()) {
            loading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, adUnitId, adRequest,
                    new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            loading = false;
                            interstitialAd = null;

                            if (listener != null) listener.onAdFailed(new AdErrorInfo(loadAdError.getCode(), loadAdError.getMessage()),true);
                            scheduleRetry(context, adUnitId);
                        }

                        private void updateRevenue(AdValue adValue) {
                            InterstitialAdManager.this.revenue = adValue.getValueMicros() * 1.0 / 1000;
                        }

                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            // Resetting the count here gives later failures the full two retries
                            // again.
                            retryCount = 0;
                            loading = false;
                            // The listener is told before interstitialAd is assigned, so
                            // isAdLoaded and getRevenue still see no ad inside onAdLoaded.
                            if (listener != null) listener.onAdLoaded(ad.getResponseInfo() == null ? "" : ad.getResponseInfo().getMediationAdapterClassName());
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    if (listener != null) listener.onAdClicked();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // The ad must be cleared first, because loadAd skips while an
                                    // ad is held. The reload reuses this load's context and ad
                                    // unit id.
                                    interstitialAd = null;
                                    if (listener != null) listener.onAdDismissed();
                                    loadAd(context, adUnitId);
                                }


                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    interstitialAd = null;
                                    if (listener != null) listener.onAdFailed(new AdErrorInfo(adError.getCode(), adError.getMessage()), false);
                                    loadAd(context, adUnitId);
                                }


                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The revenue passed here is the last stored value. The paid
                                    // listener may not have fired yet for this ad.
                                    if (listener != null) listener.onAdShown(getRevenue(), ad.getResponseInfo() == null ? "" : ad.getResponseInfo().getMediationAdapterClassName());
                                }
                            });
                            ad.setOnPaidEventListener(adValue -> updateRevenue(adValue));
                        }
                    });
        }
    }


    public void setListener(AdEventListener eventListener) {
        this.listener = eventListener;
    }
    public void onAdUnitChanged(String adUnit) {
    }
    /**
     * Does nothing when no ad is loaded, and the reload chain only starts from loadAd or
     * preloadAd.
     */
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }
    /**
     * loadAd also checks the loading flag, so this call is skipped while a request is still
     * pending.
     */
    public void preloadAd(Context context,String adUnitId){
        if(interstitialAd==null){
            loadAd(context,adUnitId);
        }
    }
    /**
     * Returns 0 whenever no ad is held. Because dismissal clears interstitialAd, revenue from a
     * shown ad reads as 0 once it is closed.
     */
    public double getRevenue() {
        try {
            if (isAdLoaded()) {
                return revenue;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
