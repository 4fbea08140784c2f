package com.pelvalix.ad;

/**
 * The name some screens use for NativeAdManager: AdLoader.getInstance() is NativeAdManager's one instance.
 */
public class AdLoader extends NativeAdManager {
}
