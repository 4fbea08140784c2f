/*
 * Serves the applog tests as both the caller's service and its event buffer, since getEventBuffer
 * returns the same object. Its executors run each task on the calling thread, so queued work
 * finishes before the call that queued it returns. setEnabled drives what isStarted reports, and
 * setSyncPolicy drives isSyncEnabled. Storage and the config store are null. keys() turns the
 * recorded batches back into readable names for assertions.
 */
package com.bytedance.applog.config;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The caller's service in the tests: runs work inline, parses an event into a record keyed by its
 * JSON, keeps the batches its EventBuffer takes (or throws while failing) and counts flushes.
 */
class TestService implements AppLogService, EventBuffer {
    /**
     * Each batch is stored as a copy, so a caller that reuses or clears its list afterwards leaves
     * the recorded batch intact.
     */
    final List<List<PageRecord>> batches = new ArrayList<>();
    int flushes;
    boolean syncEnabled;
    boolean enabled;
    /**
     * When true, dispatchEvents throws before recording, so a failed batch never appears in
     * batches.
     */
    boolean failing;

    public String getAppId() { return "test"; }
    public String getChannel() { return "test"; }
    public int getVersionCode() { return 1; }
    public boolean hasPermission(Context context) { return true; }
    public boolean isReady() { return true; }
    public Executor getIoExecutor() { return Runnable::run; }
    public Executor getWorkExecutor() { return Runnable::run; }
    /**
     * Flags and type are both 0; the whole JSON text becomes the key, which keys() later reads
     * back.
     */
    public PageRecord parseEvent(JSONObject json) { return new TestRecord(json.toString(), 0, 0); }
    public String encrypt(String data) { return data; }
    public boolean isStarted() { return enabled; }
    public boolean isEncrypted() { return false; }
    public boolean isSyncEnabled() { return syncEnabled; }
    /**
     * Only the enabled flag is kept; frequency and batch size are dropped.
     */
    public void setSyncPolicy(boolean enabled, int syncFrequency, long batchSize) { syncEnabled = enabled; }
    public void flush() { flushes++; }
    public Storage getStorage() { return null; }
    public Logger getConfigStore() { return null; }
    public EventBuffer getEventBuffer() { return this; }
    public boolean isBackgroundMode() { return false; }
    public void setEnabled(boolean enable) { enabled = enable; }
    public String getDeviceId(String did) { return did; }

    public void dispatchEvents(int len, List<PageRecord> events) {
        if (failing) {
            throw new IllegalStateException("offline");
        }
        batches.add(new ArrayList<>(events));
    }
    public int getPendingCount() { return 0; }
    public boolean hasPending() { return false; }
    public long getLastFlushTime() { return 0; }

    /** The keys of each batch taken, e.g. [[a, b], [c]]. */
    List<List<String>> keys() throws Exception {
        List<List<String>> keys = new ArrayList<>();
        for (List<PageRecord> batch : batches) {
            List<String> k = new ArrayList<>();
            for (PageRecord r : batch) {
                // A key that starts with "{" came from parseEvent, so its "event" field is listed
                // instead, or an empty string if the field is absent; other keys pass through as
                // they are. For example, a record keyed {"event":"click"} lists as click.
                k.add(r.getKey().startsWith("{") ? new JSONObject(r.getKey()).optString("event") : r.getKey());
            }
            keys.add(k);
        }
        return keys;
    }
}
