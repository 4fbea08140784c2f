package com.bytedance.applog.config;

import java.util.List;

/**
 * What the engine drives: records are stored by kind, fetched back in batches, and batches are
 * handed back with the status of their delivery.
 */
public interface RecordDispatcher {

    List<PageRecord> getItems(int consumerId, int batchSize);

    void handlePackets(int status, List<PageRecord> pageRecords);

    void store(PageRecord record, int id);

    boolean contains(int id, boolean retry);
}
