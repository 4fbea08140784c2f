package com.bytedance.applog.service;

/**
 * The service behind the locator: isLogEnabled() gates the log statics, getAppId() gives the app
 * id and isCounterEnabled() gates the counter.
 */
public interface LogService {
    /**
     * Asked on every ServiceLog call and never cached, so a change applies at once.
     */
    boolean isLogEnabled();

    String getAppId();

    boolean isCounterEnabled();
}
