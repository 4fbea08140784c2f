/*
 * Decides whether to close ads from a remote config switch and from which package installed the
 * app.
 */
package com.pelvalix.tv.utils

import android.content.Context
import com.pelvalix.tv.data.ScreenConfigData

object ScreenAdUtils {
    const val PLAY_STORE_PACKAGE = "com.android.vending"


    @JvmStatic
    fun getInstallerPackage(context: Context): String {
        // Returns the text "null" when no installer is recorded, and that text never equals the
        // Play Store package.
        return context.packageManager.getInstallerPackageName(context.packageName) ?: "null"
    }

    @JvmStatic
    fun isCloseAd(context: Context): Boolean {
        val config: ScreenConfigData? = ScreenRemoteConfigManager.getRemoteConfig()
        if (config != null) {
            if (config.nogplay_user_switch == 0) {
                // Switch 0 with a non-Play installer gives true; a missing config or any other
                // switch value gives false.
                return PLAY_STORE_PACKAGE != getInstallerPackage(context)
            }
        }
        return false
    }


}
