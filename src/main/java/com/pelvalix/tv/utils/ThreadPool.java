/*
 * Creates one cached thread pool on first use, which starts threads on demand and reuses idle
 * ones, and returns that pool on every call.
 */
package com.pelvalix.tv.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }
}
