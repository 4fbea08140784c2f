/*
 * Checks how a MessageDispatcher routes stored records into queues by their flags and type, which
 * records it drops, and how batches come back out. setUp gives the shared AppLogContext singleton
 * a limit of 2 for network, data and header settings. Each test then gets a fresh dispatcher on an
 * empty queue. QueueGates is static, so any gate a test closes is reopened after it.
 */
package com.bytedance.applog.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.core.event.config.settings.Counters;
import com.bytedance.applog.core.event.config.settings.QueueGates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageDispatcherTest {
    private MessageDispatcher dispatcher;

    @Before
    public void setUp() {
        CacheLimits two = new CacheLimits(2);
        AppLogContext.getInstance().init(new AppLogConfig.AppLogConfigBuilder().setNetworkConfig(two)
                .setDataConfig(two).setHeaderConfig(two).setCacheConfig(new CacheConfig(null, "t")).build(), null);
        dispatcher = new MessageDispatcher(new ConcurrentLinkedQueue<>());
    }

    @After
    public void openGates() {
        // The gates are static state seen by every dispatcher; a test that fails while a gate is
        // closed would otherwise leave it closed for the tests after it.
        QueueGates.setAudioEnabled(true);
        QueueGates.setUploadEnabled(true);
    }

    private List<String> next() {
        // Takes one batch through getItems(0, 1) and returns its keys, or null once the dispatcher
        // has nothing left to give.
        List<PageRecord> items = dispatcher.getItems(0, 1);
        if (items == null) {
            return null;
        }
        List<String> keys = new ArrayList<>();
        for (PageRecord r : items) {
            keys.add(r.getKey());
        }
        return keys;
    }

    @Test
    public void recordsAreRoutedByFlagsAndTypeAndFetchedInPriorityOrder() {
        // Read before storing because the counter is global and keeps counts from earlier tests;
        // only the difference is checked at the end.
        long prefetched = Counters.counters.prefetchCounter().get();
        dispatcher.store(new TestRecord("download", 2, 3), 0);
        dispatcher.store(new TestRecord("video", 1, 3), 0);
        dispatcher.store(new TestRecord("upload", 1, 2), 0);
        dispatcher.store(new TestRecord("audio", 3, 2), 0);
        dispatcher.store(new TestRecord("image", 0, 2), 0);
        dispatcher.store(new TestRecord("prefetch", 0, 1), 0);
        // Flags 5 and type 5 match no route, and null is ignored, so neither shows up among the
        // six keys fetched below.
        dispatcher.store(new TestRecord("none", 5, 5), 0);
        dispatcher.store(null, 0);
        // The fetch order differs from the store order: prefetch, stored last, comes out first,
        // and download, stored first, comes out last, one key per call.
        for (String kind : Arrays.asList("prefetch", "image", "audio", "upload", "video", "download")) {
            assertEquals(Collections.singletonList(kind), next());
        }
        assertNull(next());
        // Only the single prefetch record moves the counter.
        assertEquals(prefetched + 1, Counters.counters.prefetchCounter().get());
    }

    @Test
    public void closedGatesDropRecords() {
        QueueGates.setUploadEnabled(false);
        MessageDispatcher withoutUpload = new MessageDispatcher(new ConcurrentLinkedQueue<>());
        withoutUpload.store(new TestRecord("upload", 1, 2), 0);
        // With the upload gate closed, neither a direct store nor a batch handed back with 500
        // adds the record.
        withoutUpload.handlePackets(500, Collections.singletonList(new TestRecord("upload", 1, 2)));
        assertNull(withoutUpload.getItems(0, 1));

        QueueGates.setAudioEnabled(false);
        // The gate is read at store time: reopening it afterwards doesn't bring the audio record
        // back.
        dispatcher.store(new TestRecord("audio", 3, 2), 0);
        QueueGates.setAudioEnabled(true);
        assertNull(next());
    }

    @Test
    public void aQueueIsFullAtItsLimitAndRefusedBatchesAreRequeued() {
        dispatcher.store(new TestRecord("i1", 0, 2), 0);
        // One record under the limit of 2 is not reported; after three stores the check reports
        // true.
        assertFalse(dispatcher.contains(0, false));
        dispatcher.store(new TestRecord("i2", 0, 2), 0);
        dispatcher.store(new TestRecord("i3", 0, 2), 0);
        assertTrue(dispatcher.contains(0, false));

        List<PageRecord> batch = dispatcher.getItems(0, 1);
        assertEquals(2, batch.size());
        // The assertions fit this trace: the batch is i1 and i2, with i3 left behind; 500 puts the
        // batch back behind i3, so the next batch is i3 and i1, and i2 waits.
        dispatcher.handlePackets(500, batch);
        assertEquals(Arrays.asList("i3", "i1"), next());
        // Handing the same batch back with -1, 200 and 509 adds nothing, so only i2 is left to
        // fetch.
        for (int status : new int[]{-1, 200, 509}) {
            dispatcher.handlePackets(status, batch);
        }
        assertEquals(Collections.singletonList("i2"), next());
        assertNull(next());
    }
}
