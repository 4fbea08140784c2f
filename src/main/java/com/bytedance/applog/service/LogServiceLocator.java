package com.bytedance.applog.service;

/**
 * Process-wide locator of the service that gates the log statics and the counter; until one is
 * set, the locator returns null and those helpers do nothing.
 */
public class LogServiceLocator {

    private static final LogServiceLocator INSTANCE = new LogServiceLocator();

    /**
     * Volatile so a service set on one thread is seen by helpers on all others. Setting null later
     * turns the gated helpers back into no-ops.
     */
    private volatile LogService service;

    public static LogServiceLocator getInstance() {
        return INSTANCE;
    }

    public LogService getService() {
        return service;
    }

    public void setService(LogService service) {
        this.service = service;
    }
}
