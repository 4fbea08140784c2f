/*
 * Offers two static helpers: one builds the crash log file path inside the app's external cache
 * directory, and one starts another installed app by package name through its launcher activity.
 */
package com.pelvalix.common.crash;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.pelvalix.common.BaseApp;

import java.util.List;

public class CrashUtils {
    /**
     * 日志路径
     */
    public static String getCrashLogPath() {
        // BaseApp.instance must already be set, or this call throws.
        return BaseApp.instance.getExternalCacheDir() + "/CrashLog.txt";
    }

    /**
     * 启动指定包名app的入口Activity
     */
    public static boolean launchApp(Context context, String packageName){
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        // Finds activities in that package that handle MAIN with LAUNCHER; only the first match is
        // used, and an empty list makes the method return false.
        List<ResolveInfo> infos = context.getApplicationContext().getPackageManager().queryIntentActivities(mainIntent, 0);
        ResolveInfo info = infos.isEmpty() ? null : infos.iterator().next();
        if(info != null){
            String className  = info.activityInfo.name;
            Intent intent = null;
            try {
                // The component names the other app's package and class, so its activity starts
                // without its class being loaded here; a failed start is caught and false is
                // returned.
                intent = new Intent().setClassName(info.activityInfo.packageName, className);
                // NEW_TASK is required because the start goes through the application context
                // rather than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }else {
            return false;
        }
        return false;
    }
}
