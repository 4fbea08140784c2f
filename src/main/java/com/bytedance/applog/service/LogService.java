package com.bytedance.applog.service;

/**
 * The service behind the locator: b() gates the log statics, c() gives the app id and h() gates
 * the counter.
 */
public interface LogService {
    boolean b();

    String c();

    boolean h();
}
