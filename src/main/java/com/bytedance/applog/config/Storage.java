package com.bytedance.applog.config;

/**
 * The host's storage handle that AppLogService hands out.
 */
public interface Storage {
}
