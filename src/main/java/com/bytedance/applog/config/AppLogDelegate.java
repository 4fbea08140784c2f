package com.bytedance.applog.config;

/**
 * The host's delegate that AppLogConfig carries unchanged.
 */
public interface AppLogDelegate {
}
