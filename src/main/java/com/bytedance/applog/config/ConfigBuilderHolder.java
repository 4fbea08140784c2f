package com.bytedance.applog.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.analytics.core.storage.cache.db.table.BaseTable;
import com.bytedance.applog.internal.store.config.db.table.PrimaryCacheTable;
import com.bytedance.applog.internal.store.config.db.table.SecondaryCacheTable;
import com.bytedance.applog.util.LogHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The engine behind AppLogManager. Recorded events wait as rows of the two cache tables (immediate
 * ones in the primary table) and added records in the dispatcher's queues; once started, a flush
 * hands them in batches to the service's EventBuffer, rows as the records the service parses from
 * them, and then asks the service to flush when sync is on or forced. The work runs on the
 * service's io executor.
 */
public enum ConfigBuilderHolder {
    INSTANCE;

    /** The one consumer the engine fetches batches for. */
    private static final int CONSUMER = 0;
    /** Status of a batch the EventBuffer took; one it threw on gets STATUS_FAILED and is kept. */
    private static final int STATUS_OK = 200;
    private static final int STATUS_FAILED = 500;

    private volatile Context context;
    private volatile BaseTable primaryTable;
    private volatile BaseTable secondaryTable;
    private volatile List<BaseTable> tables;
    private volatile MessageDispatcher dispatcher;
    private volatile boolean started;

    public void init(AppLogConfig config, Context context) {
        Preconditions.checkNotNull(config, "config");
        Preconditions.checkNotNull(config.getService(), "service");
        Preconditions.checkNotNull(context, "context");
        // Keeps the application context, so the long-lived engine never holds on to an Activity.
        this.context = context.getApplicationContext();
        // This must come before getCacheLimits, which reads the config that init stores.
        AppLogContext.getInstance().init(config, this.context);
        CacheLimits limits = AppLogContext.getInstance().getCacheLimits();
        primaryTable = new PrimaryCacheTable(this.context, limits);
        secondaryTable = new SecondaryCacheTable(this.context, limits);
        List<BaseTable> byPriority = new ArrayList<>(Arrays.asList(secondaryTable, primaryTable));
        // Priorities are bytes, so their difference stays within -255..255 and cannot overflow.
        // List.sort is stable, so on a tie the secondary table, listed first, sends first.
        byPriority.sort((a, b) -> a.getPriority() - b.getPriority());
        // The list is published only after sorting, so readers of the volatile field never see it
        // half sorted.
        tables = byPriority;
        dispatcher = new MessageDispatcher(new ConcurrentLinkedQueue<>());
        // A second init stops sending again until start is called.
        started = false;
        // The first statement opens the database with the primary table's CREATE SQL; both run
        // here so that the tables a new cache config names exist in a database already open.
        run(() -> {
            database().execSql(PrimaryCacheTable.createTableSql());
            database().execSql(SecondaryCacheTable.createTableSql());
        });
    }

    /**
     * Until start, flushes send nothing and everything waits.
     */
    public void start() {
        if (AppLogManager.isNotInitialized()) {
            return;
        }
        started = true;
        AppLogContext.getInstance().getService().setEnabled(true);
    }

    public void recordEvent(String logType, List<String> events, boolean isImmediately) {
        if (AppLogManager.isNotInitialized() || events == null) {
            return;
        }
        // The user id and table are captured on the caller's thread, so a setUserId made right
        // after does not touch these events.
        String userId = AppLogContext.getInstance().getUserId();
        BaseTable table = isImmediately ? primaryTable : secondaryTable;
        run(() -> {
            for (String event : events) {
                try {
                    ContentValues row = new ContentValues();
                    row.put("id", UUID.randomUUID().toString());
                    row.put("value", new JSONObject().put("log_type", logType).put("event", event)
                            .put("user_id", userId).toString());
                    row.put("gen_time", String.valueOf(System.currentTimeMillis()));
                    database().insert(table.getTableName(), null, row);
                } catch (JSONException e) {
                    // A JSON failure skips only that event; the rest are still inserted.
                    LogHelper.logError("recordEvent " + e);
                }
            }
            // Only immediate events send at once; the others wait for a flush, a full queue or a
            // forced sync.
            if (isImmediately) {
                send(false);
            }
        });
        // Listeners run at once on the caller's thread, before and independent of the inserts on
        // the io executor.
        for (EventCallback listener : AppLogManager.getListeners()) {
            for (String event : events) {
                listener.onEvent(event, logType);
            }
        }
    }

    /**
     * A queue that reaches its limit sends at once.
     */
    public void addRecord(PageRecord record) {
        if (AppLogManager.isNotInitialized()) {
            return;
        }
        run(() -> {
            dispatcher.store(record, CONSUMER);
            if (dispatcher.contains(CONSUMER, false)) {
                send(false);
            }
        });
    }

    public void flushEvents() {
        if (!AppLogManager.isNotInitialized()) {
            run(() -> send(false));
        }
    }

    /**
     * Like flushEvents, but asks the service to flush even when its sync is off.
     */
    public void forceSync() {
        if (!AppLogManager.isNotInitialized()) {
            run(() -> send(true));
        }
    }

    public void setUserId(String userId) {
        AppLogContext.getInstance().setUserId(userId);
    }

    private void run(Runnable task) {
        AppLogContext.getInstance().getService().getIoExecutor().execute(task);
    }

    private CacheDbHelper.CacheDatabase database() {
        return CacheDbHelperSingleton.getInstance(context).getDatabase();
    }

    /**
     * Tables go first, in priority order, then the queues; the first failed batch ends the sending.
     */
    private synchronized void send(boolean force) {
        if (!started) {
            return;
        }
        AppLogService service = AppLogContext.getInstance().getService();
        EventBuffer buffer = service.getEventBuffer();
        boolean ok = true;
        for (BaseTable table : tables) {
            // The short-circuit skips the remaining tables once one fails, and the queue loop then
            // does not run.
            ok = ok && sendRows(table, service, buffer);
        }
        List<PageRecord> items;
        while (ok && (items = dispatcher.getItems(CONSUMER, 1)) != null) {
            int status = dispatch(buffer, items);
            dispatcher.handlePackets(status, items);
            // The status goes back to the dispatcher first, so it can keep a failed batch before
            // the loop stops.
            ok = status == STATUS_OK;
        }
        // The service flush runs even when nothing was sent or a batch failed.
        if (force || service.isSyncEnabled()) {
            service.flush();
        }
    }

    /**
     * Sends the table's rows oldest first, at most its limit per batch. The rows of a batch the
     * buffer took are deleted; those of a failed one stay with their retry count raised.
     */
    private boolean sendRows(BaseTable table, AppLogService service, EventBuffer buffer) {
        CacheDbHelper.CacheDatabase db = database();
        String name = table.getTableName();
        CacheLimits limits = table.getLimits();
        // A null limit or one of zero or less reads everything; a limit of 50 takes at most 50
        // rows per pass.
        int max = limits != null && limits.getLimit() > 0 ? limits.getLimit() : Integer.MAX_VALUE;
        while (true) {
            List<String> ids = new ArrayList<>();
            List<Integer> retries = new ArrayList<>();
            List<PageRecord> records = new ArrayList<>();
            // The query is re-run each pass, so rows deleted in the last pass are no longer
            // returned.
            Cursor cursor = db.query(name, new String[]{"id", "value", "retry"}, null, null, null, null, "_id");
            try {
                while (ids.size() < max && cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                    retries.add(cursor.getInt(2));
                    PageRecord record = parse(service, cursor.getString(1));
                    // An unparseable row keeps its id, so it is deleted or retried together with
                    // its batch.
                    if (record != null) {
                        records.add(record);
                    }
                }
            } finally {
                cursor.close();
            }
            if (ids.isEmpty()) {
                return true;
            }
            // A batch of only unparseable rows counts as sent, so those rows are deleted rather
            // than retried on every send.
            boolean ok = records.isEmpty() || dispatch(buffer, records) == STATUS_OK;
            int deleted = 0;
            for (int i = 0; i < ids.size(); i++) {
                String[] args = {ids.get(i)};
                if (ok) {
                    deleted += db.delete(name, "id = ?", args);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("retry", retries.get(i) + 1);
                    db.update(name, values, "id = ?", args);
                }
            }
            // Stops when any delete missed; otherwise the same rows would be queried again without
            // end.
            if (!ok || deleted < ids.size()) {
                return ok;
            }
        }
    }

    private PageRecord parse(AppLogService service, String value) {
        try {
            return service.parseEvent(new JSONObject(value));
        } catch (JSONException e) {
            LogHelper.logError("parse " + e);
            return null;
        }
    }

    private int dispatch(EventBuffer buffer, List<PageRecord> records) {
        try {
            buffer.dispatchEvents(records.size(), records);
            return STATUS_OK;
        } catch (RuntimeException e) {
            LogHelper.logError("dispatchEvents " + e);
            return STATUS_FAILED;
        }
    }
}
