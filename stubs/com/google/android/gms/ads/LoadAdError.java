// Plain stand-in for Google Mobile Ads' LoadAdError (the error of a failed ad request).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
