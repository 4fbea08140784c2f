/*
 * Receives either a typed network response or an error code, a message and a nullable cause.
 */
package com.bytedance.sdk.component.imageload;

import androidx.annotation.Nullable;

public interface LoadCallback<T> {

    void onResponse(NetworkResponse<T> response);

    void onError(int code, String message, @Nullable Throwable throwable);
}
