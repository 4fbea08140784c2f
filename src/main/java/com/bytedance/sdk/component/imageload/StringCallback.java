/*
 * Single-method callback that receives a string; ImageLoaderConfig hands one out as its logger.
 */
package com.bytedance.sdk.component.imageload;

public interface StringCallback {

    void onResult(String result);
}
