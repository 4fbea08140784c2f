// Plain stand-in for the AdMob mediation adapter of Facebook Audience Network (only its class name is used).
package com.google.ads.mediation.facebook;

public class FacebookMediationAdapter {
}
