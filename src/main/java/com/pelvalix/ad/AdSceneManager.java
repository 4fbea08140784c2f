package com.pelvalix.ad;

/**
 * The name some screens use for NativeAdManager: AdSceneManager.getInstance() is NativeAdManager's one instance.
 */
public class AdSceneManager extends NativeAdManager {
}
