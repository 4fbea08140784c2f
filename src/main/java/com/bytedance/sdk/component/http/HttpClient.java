/*
 * Creates calls for requests, binding each request to this client and recording each call in this
 * client's own dispatcher. A request whose URL address is missing or prints as an empty string
 * gets null instead of a call.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.ClientConfig;
import com.bytedance.sdk.component.http.Dispatcher;
import com.bytedance.sdk.component.http.Request;

public class HttpClient extends ClientConfig {
    public DefaultDispatcher dispatcher = new DefaultDispatcher();

    public HttpClient(Builder builder) {
        super(builder);
    }

    @Override
    public Dispatcher dispatcher() {
        return dispatcher;
    }

    @Override
    public Call newCall(Request request) {
        // setClient runs before the null check, so a null request fails here instead of returning
        // null.
        request.setClient(this);
        if (request != null && request.url() != null && request.url().address() != null && !TextUtils.isEmpty(request.url().address().toString())) {
            RealCall call = new RealCall(request, dispatcher);
            // Counted as ready until execute moves it to the running list.
            dispatcher.readyCalls().add(call);
            return call;
        }
        return null;
    }
}
