/*
 * Sends one HTTP request through HttpURLConnection, either synchronously via execute or on the
 * dispatcher's executor via enqueue. execute moves the call from the dispatcher's ready list to
 * its running list, then runs a copy of the client's interceptors ending in getResponse, or
 * getResponse alone when none are set. getResponse applies the timeouts, headers, method and body,
 * waits for the status code and wraps the open connection in a ConnectionResponse. Failures inside
 * execute become a null result.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.http.Call;
import com.bytedance.sdk.component.http.Callback;
import com.bytedance.sdk.component.http.ClientConfig;
import com.bytedance.sdk.component.http.Dispatcher;
import com.bytedance.sdk.component.http.Interceptor;
import com.bytedance.sdk.component.http.Request;
import com.bytedance.sdk.component.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class RealCall implements Call {
    Request request;
    Dispatcher dispatcher;

    /**
     * Static, so one flag covers every RealCall; once true, execute returns null without sending,
     * and getResponse disconnects and drops a finished response.
     */
    private static AtomicBoolean canceled = new AtomicBoolean(false);

    RealCall(Request request, Dispatcher dispatcher) {
        this.request = request;
        this.dispatcher = dispatcher;
    }

    /**
     * Used so that a Content-Type taken from the body never duplicates one the caller already set.
     */
    private boolean hasContentType() {
        if (request.headers() == null) {
            return false;
        }
        return request.headers().containsKey("Content-Type");
    }

    /**
     * The copy shares the same request and dispatcher and, unlike calls from newCall, is not added
     * to the ready list.
     */
    public Call copy() {
        return new RealCall(request, dispatcher);
    }

    @Override
    public Response execute() throws IOException {
        dispatcher.readyCalls().remove(this);
        dispatcher.runningCalls().add(this);

        // The sum includes this call, which is now in the running list: with a limit of 4, two
        // ready calls and three running calls give 5, so this call is dropped and returns null.
        if (dispatcher.readyCalls().size() + dispatcher.runningCalls().size() > dispatcher.getMaxRequests() || canceled.get()) {
            dispatcher.runningCalls().remove(this);
            return null;
        }

        try {
            if (request.client != null && request.client.interceptors != null && request.client.interceptors.size() > 0) {
                // Copies the configured list so appending the terminal interceptor never changes
                // request.client.interceptors.
                List<Interceptor> interceptors = new ArrayList(request.client.interceptors);
                // the last interceptor performs the actual network request
                interceptors.add(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return getResponse(chain.request());
                    }
                });
                // The first interceptor starts with the chain at index 0; each proceed hands the
                // chain to the next interceptor, and the appended one finishes it.
                return interceptors.get(0).intercept(new RealInterceptorChain(interceptors, request));
            } else {
                return getResponse(request);
            }
        } catch (Throwable e) {
            return null;
        } finally {
            // Also leaves runningCalls when an interceptor answers without reaching getResponse.
            dispatcher.runningCalls().remove(this);
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    @Override
    public void enqueue(final Callback responseCallback) {
        // Since execute turns every failure into null, errors usually reach the callback as
        // onFailure with a "response is null" IOException.
        dispatcher.executorService().submit(new Runnable() {
            @Override
            public void run() {
                boolean responded = false;
                try {
                    Response response = execute();
                    if (response == null) {
                        responseCallback.onFailure(RealCall.this, new IOException("response is null"));
                    } else {
                        responded = true;
                        responseCallback.onResponse(RealCall.this, response);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException thrown by onResponse is not reported again as a failure.
                    if (!responded) {
                        responseCallback.onFailure(RealCall.this, e);
                    }
                }
            }
        });
    }


    /**
     * Reached directly or from the terminal interceptor; its finally block removes this call from
     * the running list, and execute removes it again afterwards.
     */
    public Response getResponse(Request request) throws IOException {
        HttpURLConnection uc = null;
        try {
            URL url = new URL(request.url().address().toString());
            uc = (HttpURLConnection) url.openConnection();
            // Timeouts are set before a POST body opens the connection, so they apply to it too.
            if (request.client != null) {
                ClientConfig config = request.client;
                TimeUnit connectTimeUnit = config.connectTimeUnit;
                if (connectTimeUnit != null) {
                    // Converted to milliseconds and narrowed to int: a timeout of 10 SECONDS
                    // becomes 10000.
                    uc.setConnectTimeout((int) connectTimeUnit.toMillis(config.connectTimeout));
                }
                if (request.client.readTimeUnit != null) {
                    uc.setReadTimeout((int) config.readTimeUnit.toMillis(config.readTimeout));
                }
            }

            if (request.headers() != null && request.headers().size() > 0) {
                for (Map.Entry<String, List<String>> entry : request.headers().entrySet()) {
                    // Each value of a multi-valued header is added as its own request property, so
                    // none overwrites another.
                    for (String value : entry.getValue()) {
                        uc.addRequestProperty(entry.getKey(), value);
                    }
                }
            }

            if (request.body() == null) {
                uc.setRequestMethod("GET");
            } else {
                if (!hasContentType() && request.body().contentType != null && !TextUtils.isEmpty(request.body().contentType.value())) {
                    uc.addRequestProperty("Content-Type", request.body().contentType.value());
                }
                uc.setRequestMethod(request.method());
                // Only POST writes the body; other methods with a body send just the method name.
                if ("POST".equalsIgnoreCase(request.method())) {
                    uc.setDoOutput(true);
                    try (OutputStream outputStream = uc.getOutputStream()) {
                        outputStream.write(request.body().content.getBytes(StandardCharsets.UTF_8));
                        outputStream.flush();
                    }
                }
            }
            uc.connect();
            // Reading the status code makes the exchange complete here, so network errors surface
            // inside this try block before the connection is wrapped.
            uc.getResponseCode();

            if (canceled.get()) {
                uc.disconnect();
                return null;
            } else {
                return new ConnectionResponse(uc, request);
            }
        } catch (Exception e) {
            // A failed call leaves no connection open.
            if (uc != null) {
                uc.disconnect();
            }
            // The original exception is discarded; callers only see a bare IOException.
            throw new IOException();
        } finally {
            dispatcher.runningCalls().remove(this);
        }
    }
}
