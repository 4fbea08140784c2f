/*
 * Progress listener whose default onProgress ignores the percent.
 */
package com.pelvalix.tv.callback;

/**
 * @describe 回调接口
 */

public interface ProgressCallback {
    default void onProgress(final int percent) {}
}
