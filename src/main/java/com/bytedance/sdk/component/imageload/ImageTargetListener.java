/*
 * Receives bind and unbind notices, each carrying a cache key and the request's parameters.
 */
package com.bytedance.sdk.component.imageload;

public interface ImageTargetListener {

    void onBind(String key, ImageParams params);

    void onUnbind(String key, ImageParams params);
}
