/*
 * Passes a request along a list of interceptors using one mutable chain whose index marks the
 * interceptor now running.
 */
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.Interceptor;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.IOException;
import java.util.List;

public class RealInterceptorChain implements Interceptor.Chain {
    List<Interceptor> interceptors;
    Request request;
    int index = 0;

    RealInterceptorChain(List<Interceptor> interceptors, Request request) {
        this.interceptors = interceptors;
        this.request = request;
    }

    @Override
    public Request request() {
        return request;
    }

    @Override
    public Response proceed(Request request) throws IOException {
        this.request = request;
        // With [A, B, T]: A runs at 0, A's proceed calls B at 1, and B's proceed calls T at 2.
        return interceptors.get(++index).intercept(this);
    }
}
