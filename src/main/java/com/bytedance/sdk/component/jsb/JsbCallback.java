/*
 * Receives a call's string result and message, plus an integer code on failure.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.Nullable;

public interface JsbCallback {

    void onSuccess(@Nullable String object, @Nullable String message);

    void onFailure(@Nullable String object, @Nullable String message, int code);
}
