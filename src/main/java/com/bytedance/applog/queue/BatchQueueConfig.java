package com.bytedance.applog.queue;

public class BatchQueueConfig {

    /**
     * Limits of a threshold batch queue: the pending count at which a batch may be drained, and
     * the most items one batch takes.
     */
    public static class Limits {
        private final int capacity;
        private final int batchSize;

        /**
         * Neither value is checked here; BatchQueue's fetch relies on both as stored.
         */
        public Limits(int capacity, int batchSize) {
            this.capacity = capacity;
            this.batchSize = batchSize;
        }

        public int getCapacity() {
            return capacity;
        }

        public int getBatchSize() {
            return batchSize;
        }
    }
}
