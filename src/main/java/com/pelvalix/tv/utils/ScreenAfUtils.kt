/*
 * Forwards named analytics events to the AppsFlyer singleton, with or without extra values.
 */
package com.pelvalix.tv.utils

import android.content.Context
import com.appsflyer.AppsFlyerLib
import java.util.HashMap

object ScreenAfUtils {

    fun logEvent(context: Context, eventName: String) {
        // Sends an empty map when the caller gives no values.
        AppsFlyerLib.getInstance().logEvent(context, eventName, HashMap())
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValues)
    }


}
