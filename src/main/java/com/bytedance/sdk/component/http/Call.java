/*
 * Represents one HTTP request, run either blocking through execute or in the background with
 * results sent to a Callback.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Call extends Cloneable {

    public Response execute() throws IOException;

    public void enqueue(Callback callback);
}
