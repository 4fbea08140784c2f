// Plain stand-in for Google Mobile Ads' FullScreenContentCallback (a class: every event is optional).
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
