/*
 * Typed network response with a status code, success flag, message, size and nullable headers; the
 * raw data is kept apart from a result that can be set later.
 */
package com.bytedance.sdk.component.imageload;

import androidx.annotation.Nullable;

import java.util.Map;

public interface NetworkResponse<T> {

    @Nullable
    Map<String, String> getHeaders();

    int getStatusCode();

    boolean isSuccess();

    String getMessage();

    ByteSize getSize();

    T getRawData();

    void setResult(T data);

    T getData();
}
