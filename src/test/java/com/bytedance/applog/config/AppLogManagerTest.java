package com.bytedance.applog.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLogManagerTest {
    private final TestService service = new TestService();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Each test names its own cache, so rows left by another test are not seen. */
    private void init(String name, int limit) {
        AppLogManager.setUserId(null);
        AppLogManager.init(new AppLogConfig.AppLogConfigBuilder().setService(service)
                .setDataConfig(new CacheLimits(limit)).setCacheConfig(new CacheConfig(context, name)).build(), context);
    }

    private CacheDbHelper.CacheDatabase db() {
        return CacheDbHelperSingleton.getInstance(context).getDatabase();
    }

    /** column of each row, oldest first */
    private List<String> rows(String table, String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = db().query(table, new String[]{column}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    @Test
    public void recordedEventsAreCachedAndComeBackInABatchOnceStarted() throws Exception {
        List<String> heard = new ArrayList<>();
        EventCallback listener = (event, type) -> heard.add(type + ":" + event);
        AppLogManager.getListeners().add(listener);
        try {
            init("events", 10);
            AppLogManager.setUserId("u1");
            AppLogManager.recordEvent("click", Arrays.asList("a", "b"), false);
        } finally {
            AppLogManager.getListeners().remove(listener);
        }
        assertEquals(Arrays.asList("click:a", "click:b"), heard);
        List<String> values = rows("events", "value");
        assertEquals(2, values.size());
        JSONObject first = new JSONObject(values.get(0));
        assertEquals("click", first.getString("log_type"));
        assertEquals("a", first.getString("event"));
        assertEquals("u1", first.getString("user_id"));

        AppLogManager.flushEvents();
        assertTrue(service.batches.isEmpty());
        AppLogManager.start();
        assertTrue(service.enabled);
        AppLogManager.flushEvents();
        assertEquals(Collections.singletonList(Arrays.asList("a", "b")), service.keys());
        assertEquals(0, rows("events", "value").size());
    }

    @Test
    public void immediateEventsGoFirstAndSyncReachesTheService() throws Exception {
        init("sync", 10);
        AppLogManager.start();
        AppLogManager.recordEvent("log", Collections.singletonList("later"), false);
        AppLogManager.recordEvent("log", Collections.singletonList("now"), true);
        assertEquals(Arrays.asList(Collections.singletonList("now"), Collections.singletonList("later")), service.keys());
        assertEquals(0, service.flushes);

        AppLogManager.forceSync();
        assertEquals(1, service.flushes);
        service.syncEnabled = true;
        AppLogManager.flushEvents();
        assertEquals(2, service.flushes);
    }

    @Test
    public void aFailedBatchStaysCachedWithItsRetryRaisedAndBatchesKeepTheLimit() throws Exception {
        init("retry", 2);
        AppLogManager.start();
        service.failing = true;
        AppLogManager.recordEvent("log", Arrays.asList("a", "b", "c"), true);
        assertEquals(Arrays.asList("1", "1", "0"), rows("retry_primary", "retry"));

        service.failing = false;
        AppLogManager.flushEvents();
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Collections.singletonList("c")), service.keys());
        assertEquals(0, rows("retry_primary", "retry").size());
    }

    @Test
    public void addedRecordsAreSentWhenTheirQueueIsFullAndRequeuedWhenRefused() throws Exception {
        init("records", 2);
        AppLogManager.start();
        AppLogManager.addRecord(new TestRecord("r1", 0, 2));
        assertTrue(service.batches.isEmpty());
        AppLogManager.addRecord(new TestRecord("r2", 0, 2));
        assertEquals(Collections.singletonList(Arrays.asList("r1", "r2")), service.keys());

        service.failing = true;
        AppLogManager.addRecord(new TestRecord("r3", 1, 3));
        AppLogManager.flushEvents();
        service.failing = false;
        AppLogManager.flushEvents();
        assertEquals(Arrays.asList("r3"), service.keys().get(1));
    }

    @Test
    public void cacheErrorsGiveEmptyResultsOutsideATransactionAndThrowInside() {
        init("errors", 10);
        ContentValues values = new ContentValues();
        values.put("id", "x");
        assertEquals(-1, db().insert("missing", null, values));
        assertEquals(0, db().update("missing", values, "id = ?", new String[]{"x"}));
        assertEquals(0, db().delete("missing", null, null));
        assertEquals(0, db().query("missing", null, null, null, null, null, null).getCount());
        db().execSql("not sql");

        db().execSql("BEGIN");
        try {
            db().query("missing", null, null, null, null, null, null);
            fail();
        } catch (SQLException expected) {
        } finally {
            db().execSql("ROLLBACK");
        }
        assertTrue(db().insert("errors", null, values) > 0);
    }
}
