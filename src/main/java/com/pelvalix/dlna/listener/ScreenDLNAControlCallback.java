package com.pelvalix.dlna.listener;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import org.fourthline.cling.model.action.ActionInvocation;

/**
 * Result codes run 0 to 7 and bound the reason passed to onFailure.
 */
public interface ScreenDLNAControlCallback {
    int RESULT_UNKNOWN = 0;

    int RESULT_SUCCESS = 1;

    int RESULT_FAILURE = 2;

    int RESULT_CANCELED = 3;

    int RESULT_PROGRESS = 4;

    int RESULT_TIMEOUT = 5;

    int RESULT_PAUSED = 6;

    int RESULT_STOPPED = 7;

    void onSuccess(@Nullable ActionInvocation invocation);

    /**
     * Varargs result may be null or empty depending on the action. Passed on to onReceived, which
     * some callers implement under that name.
     */
    default void onUpdate(@Nullable ActionInvocation invocation, @Nullable Object... result) {
        onReceived(invocation, result);
    }

    default void onReceived(@Nullable ActionInvocation invocation, @Nullable Object... result) {
    }

    void onFailure(@Nullable ActionInvocation invocation, @IntRange(from = RESULT_UNKNOWN, to = RESULT_STOPPED) int reason, @Nullable String result);
}
