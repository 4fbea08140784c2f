package com.bytedance.applog.config;

/**
 * The host's config store handle that AppLogService hands out; the log layer only passes it on.
 */
public interface Logger {
}
