/*
 * Callback with one argument-free method, onFinish, that signals completion.
 */
package com.bytedance.sdk.component.jsb;

public interface FinishListener {

    void onFinish();

}
