/*
 * Abstract HTTP request built through a fluent Builder. build() returns an anonymous Request whose
 * getters read the builder's fields on every call, so later changes to the builder show up in
 * requests already built. newBuilder() copies the fields of an existing request into a new
 * builder. The client is set separately and is neither copied nor built.
 */
package com.bytedance.sdk.component.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Request {
    /**
     * Set only through setClient. Neither the Builder nor newBuilder() copies it.
     */
    public ClientConfig client;

    public Builder newBuilder() {
        return new Builder(this);
    }

    public void setClient(ClientConfig client) {
        this.client = client;
    }

    public abstract String method();

    public abstract HttpUrl url();

    public abstract ConfigOptions cacheControl();

    public abstract Map<String, List<String>> headers();

    public Payload body() {
        return null;
    }

    public abstract Object tag();

    public static class Builder {
        Map<String, List<String>> headers;
        HttpUrl url;
        String method;
        Object tag;
        Payload body;
        ConfigOptions cacheControl;

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder url(String url) {
            // The result of HttpUrl.parse is stored as it is.
            return url(HttpUrl.parse(url));
        }

        public Builder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        public Builder get() {
            return setMethodAndBody("GET", null);
        }

        public Builder post(Payload body) {
            return setMethodAndBody("POST", body);
        }

        public Builder cacheControl(ConfigOptions cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        /**
         * Values accumulate per key, so adding the same key twice keeps both. The headers map must
         * be non-null.
         */
        public Builder addHeader(String key, String header) {
            if (!headers.containsKey(key)) {
                headers.put(key, new ArrayList<String>());
            }
            headers.get(key).add(header);
            return this;
        }

        public Builder header(String key, String header) {
            // Appends just like addHeader; it does not replace existing values.
            return addHeader(key, header);
        }

        private Builder setMethodAndBody(String method, Payload body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            // This is a live view of the builder, not a snapshot, so each getter returns the
            // builder's current field.
            return new Request() {

                @Override
                public String method() {
                    return Builder.this.method;
                }

                @Override
                public HttpUrl url() {
                    return Builder.this.url;
                }

                @Override
                public ConfigOptions cacheControl() {
                    return Builder.this.cacheControl;
                }

                @Override
                public String toString() {
                    // Always an empty string, whatever the request holds.
                    return "";
                }


                @Override
                public Map headers() {
                    return Builder.this.headers;
                }

                @Override
                public Payload body() {
                    return Builder.this.body;
                }

                @Override
                public Object tag() {
                    return Builder.this.tag;
                }
            };
        }

        Builder(Request request) {
            this.url = request.url();
            this.method = request.method();
            // Shares the map returned by request.headers() rather than copying it, so addHeader on
            // this builder also changes that map.
            this.headers = request.headers();
            this.tag = request.tag();
            this.body = request.body();
            this.cacheControl = request.cacheControl();
        }

        public Builder() {
            // Only this constructor creates a fresh map.
            headers = new HashMap<>();
        }
    }
}
