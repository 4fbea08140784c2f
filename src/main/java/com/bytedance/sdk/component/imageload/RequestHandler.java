/*
 * Turns request parameters into a network request of the type the handler chooses.
 */
package com.bytedance.sdk.component.imageload;

public interface RequestHandler<T extends NetworkRequest> {
    T process(RequestParams params);
}
