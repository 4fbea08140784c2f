/*
 * Gives screen-size helpers, unit conversions and a check for whether the app's own process is in
 * the foreground. The conversions read system-wide display metrics instead of an activity's, so
 * they need no context.
 */
package com.pelvalix.tv.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenAppUtils {

    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        // Real metrics are not reduced by system decorations such as navigation bars, so this is
        // the full display width.
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun Number.dp2pxFloat(): Float {
        val density = Resources.getSystem().displayMetrics.density
        return this.toFloat() * density
    }

    fun Number.sp2pxFloat(): Float {
        // Scaled density also follows the user's font size setting, so sp results change when that
        // setting changes.
        val density = Resources.getSystem().displayMetrics.scaledDensity
        return this.toFloat() * density
    }

    fun Number.dp2px(): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; e.g. 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (this.toFloat() * density + 0.5f).toInt()
    }

    fun Number.sp2px(): Int {
        val density = Resources.getSystem().displayMetrics.scaledDensity
        return (this.toFloat() * density + 0.5f).toInt()
    }

    fun Number.px2dp(): Float {
        val density = Resources.getSystem().displayMetrics.density
        return this.toFloat() / density
    }


    //判定本app是否在前台
    fun isForeground(context: Context?): Boolean {
        if (context != null) {
            val activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningProcesses = activityManager.runningAppProcesses
            for (runningProcess in runningProcesses) {
                // Only a process whose name equals the package name counts, so other processes of
                // the app are ignored, and it must be at foreground importance.
                if (runningProcess.processName == context.packageName &&
                    runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    return true
                }
            }
        }
        // A null context, or no matching foreground process, gives false.
        return false
    }
}
