/*
 * Describes an outgoing request: its URL, size, typed body, headers and retry count.
 */
package com.bytedance.sdk.component.imageload;

import java.util.Map;

public interface NetworkRequest<T> {

    String getUrl();

    ByteSize getSize();

    T getBody();

    Map<String, String> getHeaders();

    int getRetryCount();
}
