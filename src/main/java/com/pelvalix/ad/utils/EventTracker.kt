package com.pelvalix.ad.utils

import android.os.Bundle
import com.appsflyer.AppsFlyerLib
import com.pelvalix.ad.AdSdkManager

/**
 * Sends the app's events to AppsFlyer. Events before AdSdkManager.init has the app context are
 * dropped.
 */
object EventTracker {
    fun logEvent(name: String) = logEventWithParams(name, Bundle())
    fun track(name: String) = logEvent(name)
    fun trackEvent(name: String) = logEvent(name)
    fun trackScene(name: String) = logEvent(name)

    fun logEventWithParams(name: String, params: Bundle) {
        // Any exception or null while getting the context drops the event without logging.
        val context = runCatching { AdSdkManager.getInstance().appContext }.getOrNull() ?: return
        // Bundle.get is deprecated; values are passed to AppsFlyer as they are.
        @Suppress("DEPRECATION")
        AppsFlyerLib.getInstance().logEvent(context, name, params.keySet().associateWith { params.get(it) })
    }
}
