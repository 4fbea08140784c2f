/*
 * Contract for app identity, permission and readiness checks, IO and work executors, event
 * parsing, encryption, sync policy and flushing, plus access to storage, the config store and the
 * event buffer.
 */
package com.bytedance.applog.config;

import android.content.Context;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface AppLogService {

    String getAppId();

    String getChannel();

    int getVersionCode();

    boolean hasPermission(Context context);

    boolean isReady();

    Executor getIoExecutor();

    Executor getWorkExecutor();

    PageRecord parseEvent(JSONObject json);

    String encrypt(String data);

    boolean isStarted();

    boolean isEncrypted();

    boolean isSyncEnabled();

    void setSyncPolicy(boolean enabled, int syncFrequency, long batchSize);

    void flush();

    Storage getStorage();

    Logger getConfigStore();

    EventBuffer getEventBuffer();

    boolean isBackgroundMode();

    void setEnabled(boolean enable);

    String getDeviceId(String did);
}
