/*
 * A hook that turns a Chain into a Response; the Chain exposes the current request and can proceed
 * with one.
 */
package com.bytedance.sdk.component.http;

import java.io.IOException;

public interface Interceptor {

    Response intercept(Chain chain) throws IOException;

    interface Chain {

        Request request();


        Response proceed(Request request) throws IOException;

    }
}
