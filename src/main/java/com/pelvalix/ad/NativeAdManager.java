package com.pelvalix.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.ads.mediation.facebook.FacebookMediationAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Loads one native ad at a time and shows it in the container and layout a screen gives. The screens
 * also reach it as AdLoader, AdSceneManager, AdSwitchManager and NativeAdCache (same instance; their
 * method names are the aliases at the end).
 */
public class NativeAdManager {
    /**
     * Created eagerly. The alias classes inherit this static getInstance, so all of them return
     * this NativeAdManager, never an alias instance.
     */
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    private AdEventListener listener;
    private NativeAd nativeAd;
    /**
     * Set while a request is in flight so load does not start a second one; both load callbacks
     * clear it.
     */
    private boolean loading = false;
    /**
     * Holds only the last paid event's value; 0 until the first one.
     */
    private double revenue = 0;
    // A show asked for while no ad was ready: where to show the ad once it loads.
    private ViewGroup pendingContainer;
    private int pendingLayoutRes;

    NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * The value of the last shown ad's paid event, micros / 1000 like the full-screen managers.
     */
    public double getRevenue() {
        return revenue;
    }

    public boolean isReady() {
        return nativeAd != null;
    }

    /**
     * True when the ready ad was served by the Facebook mediation adapter.
     */
    public boolean isFbEnabled() {
        return nativeAd != null && FacebookMediationAdapter.class.getName().equals(adapterName(nativeAd));
    }

    public void preload(String adUnitId) {
        load(AdSdkManager.getInstance().getAppContext(), adUnitId);
    }

    /**
     * Shows the ready ad in container, inflated from layoutRes (a NativeAdView with the ad ids);
     * with no ad ready it loads one and shows it when it arrives.
     */
    public void loadAd(ViewGroup container, int layoutRes, String adUnitId) {
        if (nativeAd != null) {
            show(container, layoutRes);
        } else {
            // A later loadAd before the ad arrives replaces this container; only the latest one
            // gets the ad.
            pendingContainer = container;
            pendingLayoutRes = layoutRes;
            load(container.getContext(), adUnitId);
        }
    }

    private void load(Context context, String adUnitId) {
        // A call while loading keeps the pending container set by loadAd, so the running request
        // still shows into it.
        if (loading || nativeAd != null) {
            return;
        }
        loading = true;
        if (listener != null) listener.onAdLoadStart();
        new com.google.android.gms.ads.AdLoader.Builder(context, adUnitId)
                .forNativeAd(ad -> {
                    loading = false;
                    nativeAd = ad;
                    // Micros / 1000: 1500000 micros gives 1500.0. Each paid event overwrites the
                    // previous value.
                    ad.setOnPaidEventListener(adValue -> revenue = adValue.getValueMicros() * 1.0 / 1000);
                    if (listener != null) listener.onAdLoaded(adapterName(ad));
                    // With no screen waiting (preload) the ad stays ready until the next loadAd
                    // with a container.
                    if (pendingContainer != null && nativeAd != null) {
                        show(pendingContainer, pendingLayoutRes);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loading = false;
                        // Dropped so a later load does not show into a screen whose request
                        // failed.
                        pendingContainer = null;
                        if (listener != null) listener.onAdFailed(new AdErrorInfo(loadAdError.getCode(), loadAdError.getMessage()), true);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    private void show(ViewGroup container, int layoutRes) {
        NativeAd ad = nativeAd;
        // Taken out before showing, so each ad is shown once and isReady is false until a new
        // load.
        nativeAd = null;
        pendingContainer = null;
        // Not attached on inflate; it is added after the texts are set. The cast fails unless the
        // layout's root is a NativeAdView.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        setText(adView, R.id.ad_headline, ad.getHeadline());
        setText(adView, R.id.ad_body, ad.getBody());
        setText(adView, R.id.ad_call_to_action, ad.getCallToAction());
        setText(adView, R.id.ad_advertiser, ad.getAdvertiser());
        setText(adView, R.id.ad_price, ad.getPrice());
        setText(adView, R.id.ad_store, ad.getStore());
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        if (stars != null) {
            stars.setVisibility(ad.getStarRating() == null ? View.GONE : View.VISIBLE);
            if (ad.getStarRating() != null) stars.setRating(ad.getStarRating().floatValue());
        }
        adView.setNativeAd(ad);
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
        // This ad's paid event may not have come yet, so revenue can still be an earlier ad's
        // value or 0.
        if (listener != null) listener.onAdShown(revenue, adapterName(ad));
    }

    /**
     * An id missing from the layout is skipped; null text hides the view.
     */
    private static void setText(View adView, int id, String text) {
        TextView view = adView.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    private static String adapterName(NativeAd ad) {
        return ad.getResponseInfo() == null ? "" : ad.getResponseInfo().getMediationAdapterClassName();
    }

    // The names the screens use for the same calls.
    public void loadAd(String adUnitId) { preload(adUnitId); }
    public void setScene(String adUnitId) { preload(adUnitId); }
    public void setPlacement(String adUnitId) { preload(adUnitId); }
    public boolean isAdLoaded() { return isReady(); }
    public boolean isAdReady() { return isReady(); }
    public boolean isEnabled() { return isReady(); }
    public boolean isAvailable() { return isReady(); }
    public void setAdEventListener(AdEventListener listener) { setListener(listener); }
    public void setAdListener(AdEventListener listener) { setListener(listener); }
}
