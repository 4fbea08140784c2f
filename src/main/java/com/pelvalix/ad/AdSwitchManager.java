package com.pelvalix.ad;

/**
 * The name some screens use for NativeAdManager: AdSwitchManager.getInstance() is NativeAdManager's one instance.
 */
public class AdSwitchManager extends NativeAdManager {
}
