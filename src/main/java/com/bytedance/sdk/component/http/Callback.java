/*
 * Receives the outcome of an enqueued Call, either an IOException or a Response.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException e);

    void onResponse(Call call, Response response) throws IOException;

}
