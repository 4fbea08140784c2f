/*
 * Static entry point for AppLog: init, start, event recording, flushing, user id, forced sync and
 * page records are forwarded to ConfigBuilderHolder.INSTANCE. It also keeps one process-wide
 * listener list that getListeners returns directly, so every caller shares it.
 */
package com.bytedance.applog.config;

import android.content.Context;

import com.bytedance.applog.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class AppLogManager {

    private static volatile List<EventCallback> listeners = new ArrayList<>();

    public static void recordEvent(String logType, List<String> events, boolean isImmediately) {
        ConfigBuilderHolder.INSTANCE.recordEvent(logType, events, isImmediately);
    }

    public static boolean isNotInitialized() {
        // True when either the config or the service held by AppLogContext is null; both must be
        // set to count as initialized.
        return AppLogContext.getInstance().getConfig() == null || AppLogContext.getInstance().getService() == null;
    }

    public static void flushEvents() {
        ConfigBuilderHolder.INSTANCE.flushEvents();
    }

    public static void setUserId(String userId) {
        ConfigBuilderHolder.INSTANCE.setUserId(userId);
    }

    public static void forceSync() {
        ConfigBuilderHolder.INSTANCE.forceSync();
    }

    public static void start() {
        LogHelper.logError("AppLogManager#start");
        ConfigBuilderHolder.INSTANCE.start();
    }

    public static List<EventCallback> getListeners() {
        return listeners;
    }

    public static void addRecord(PageRecord record) {
        ConfigBuilderHolder.INSTANCE.addRecord(record);
    }

    public static void init(AppLogConfig config, Context context) {
        ConfigBuilderHolder.INSTANCE.init(config, context);
        LogHelper.logError("init  end");
    }
}
