/*
 * Completion listener; success and onCancel default to doing nothing.
 */
package com.pelvalix.tv.callback;

/**
 * @describe 回调接口
 */

public interface TaskCallback {
    default void success() {}
    default void onCancel() {}
}
