/*
 * Request settings: the target URL, and whether it runs asynchronously and may be cached.
 */
package com.bytedance.sdk.component.imageload;

public interface RequestParams {

    String getUrl();

    boolean isAsync();

    boolean isCacheable();
}
