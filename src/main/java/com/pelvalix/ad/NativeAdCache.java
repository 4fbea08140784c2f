package com.pelvalix.ad;

/**
 * The name some screens use for NativeAdManager: NativeAdCache.getInstance() is NativeAdManager's one instance.
 */
public class NativeAdCache extends NativeAdManager {
}
