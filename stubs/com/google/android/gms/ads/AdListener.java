// Plain stand-in for Google Mobile Ads' AdListener (the failure of a native ad request).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
