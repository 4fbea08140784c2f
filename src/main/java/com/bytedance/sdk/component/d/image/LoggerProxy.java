/*
 * Forwards each log message to an inner callback when one is set, and otherwise drops it.
 */
package com.bytedance.sdk.component.d.image;

import com.bytedance.sdk.component.imageload.StringCallback;

public class LoggerProxy implements StringCallback {

    private StringCallback logger;

    public LoggerProxy() {

    }

    @Override
    public void onResult(String message) {
        if (logger != null) logger.onResult(message);
    }
}
