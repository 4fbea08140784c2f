// Plain stand-in for Google Mobile Ads' NativeAd: a test ad with fixed texts; it pays MobileAds.TEST_VALUE_MICROS
// when a NativeAdView shows it.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private final ResponseInfo responseInfo = new ResponseInfo(MobileAds.testAdapter());
    private OnPaidEventListener paidEventListener;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    /**
     * These texts are fixed in this stub, unlike the SDK, whose getters return the served ad's
     * assets.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "An ad of the AdMob stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getAdvertiser() {
        return "Stand-in";
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    void recordImpression() {
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(new AdValue(MobileAds.TEST_VALUE_MICROS));
        }
    }
}
