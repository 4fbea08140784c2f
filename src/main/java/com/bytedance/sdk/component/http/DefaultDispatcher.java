/*
 * The request limit is only stored and returned here, starting from the superclass's value. The
 * two lists and the pool are handed out for other code to fill and use.
 */
package com.bytedance.sdk.component.http;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Keeps the ready and running calls in two live lists (the same objects on every call) and runs
 * enqueued calls on a lazily created pool of daemon threads.
 */
public class DefaultDispatcher extends Dispatcher {
    /**
     * volatile, so a limit set on one thread is seen by calls on other threads without locking.
     */
    private volatile int maxRequests = super.getMaxRequests();
    /**
     * Copy-on-write lists let other code iterate them while calls are added or removed on other
     * threads, without a ConcurrentModificationException.
     */
    private final List<Call> runningCalls = new CopyOnWriteArrayList<>();
    private final List<Call> readyCalls = new CopyOnWriteArrayList<>();
    private ExecutorService executorService;

    @Override
    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }

    @Override
    public int getMaxRequests() {
        return maxRequests;
    }

    @Override
    public List<Call> runningCalls() {
        return runningCalls;
    }

    @Override
    public List<Call> readyCalls() {
        return readyCalls;
    }

    @Override
    public synchronized ExecutorService executorService() {
        // synchronized, so concurrent first calls create just one pool.
        if (executorService == null) {
            // No core threads, no thread limit and a SynchronousQueue: each task goes straight to
            // an idle thread or to a new one. Threads that stay idle for 60 seconds end, so an
            // idle dispatcher holds no threads.
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "http-dispatcher");
                    // Daemon threads do not keep the JVM alive.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return executorService;
    }
}
