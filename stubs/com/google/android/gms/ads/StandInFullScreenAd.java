// Plain stand-in (no AdMob class of this name): what the stand-in's AppOpenAd and InterstitialAd share. A test
// ad: show() reports it shown, pays MobileAds.TEST_VALUE_MICROS, then reports it dismissed, as if the user closed
// it at once; after a test's MobileAds.setTestShowFails(true) it reports that it failed to show.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class StandInFullScreenAd {
    private final ResponseInfo responseInfo = new ResponseInfo(MobileAds.testAdapter());
    private FullScreenContentCallback callback = new FullScreenContentCallback();
    private OnPaidEventListener paidEventListener;

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidEventListener = listener;
    }

    public void show(Activity activity) {
        if (MobileAds.testShowFails()) {
            callback.onAdFailedToShowFullScreenContent(new AdError(0, "Show failed.", "com.google.android.gms.ads"));
            return;
        }
        // All callbacks run synchronously inside show(); real ads report dismissal only after the
        // user closes them.
        callback.onAdShowedFullScreenContent();
        if (paidEventListener != null) {
            paidEventListener.onPaidEvent(new AdValue(MobileAds.TEST_VALUE_MICROS));
        }
        callback.onAdDismissedFullScreenContent();
    }
}
