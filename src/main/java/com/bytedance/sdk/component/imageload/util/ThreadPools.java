/*
 * Lazily builds one process-wide fixed thread pool and returns that same instance to every caller.
 */
package com.bytedance.sdk.component.imageload.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    private static volatile ExecutorService defaultExecutor;

    private ThreadPools() {
    }

    /**
     * The shared pool that runs load tasks when the config gives none: one daemon thread per
     * processor, at least two.
     */
    public static ExecutorService defaultExecutor() {
        // Double-checked locking: the volatile field lets threads that skip the lock see a fully
        // built pool.
        if (defaultExecutor == null) {
            synchronized (ThreadPools.class) {
                if (defaultExecutor == null) {
                    // Numbers threads image-load-1, image-load-2 and so on.
                    final AtomicInteger count = new AtomicInteger();
                    // A single-core device gets two threads; eight cores get eight.
                    defaultExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "image-load-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM alive on their own.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return defaultExecutor;
    }
}
