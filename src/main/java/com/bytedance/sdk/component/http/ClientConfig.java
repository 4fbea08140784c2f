/*
 * Holds HTTP client settings: three timeouts, each with its own TimeUnit, plus an interceptor
 * list. A Builder collects these values, and build() passes it to ClientFactory, which returns the
 * concrete client that supplies dispatcher() and newCall(). newBuilder() lets an existing config
 * be copied and adjusted.
 */
package com.bytedance.sdk.component.http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class ClientConfig implements Cloneable {

    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;

    /**
     * This is the same list object as the builder's, so interceptors added to that builder after
     * build() also appear here.
     */
    public List<Interceptor> interceptors;


    public TimeUnit connectTimeUnit;
    public TimeUnit readTimeUnit;
    public TimeUnit writeTimeUnit;


    public ClientConfig(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.writeTimeout = builder.writeTimeout;
        this.interceptors = builder.interceptors;

        this.connectTimeUnit = builder.connectTimeUnit;
        this.readTimeUnit = builder.readTimeUnit;
        this.writeTimeUnit = builder.writeTimeUnit;

    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static final class Builder {
        /**
         * The defaults are 10,000 in the units set by the no-arg constructor, which is
         * milliseconds, so each timeout is ten seconds.
         */
        public long connectTimeout = 10_000L;
        public long readTimeout = 10_000L;
        public long writeTimeout = 10_000L;
        public TimeUnit connectTimeUnit;
        public TimeUnit readTimeUnit;
        public TimeUnit writeTimeUnit;

        public final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder() {
            this.connectTimeUnit = TimeUnit.MILLISECONDS;
            this.readTimeUnit = TimeUnit.MILLISECONDS;
            this.writeTimeUnit = TimeUnit.MILLISECONDS;
        }

        /**
         * Copies the timeouts and their units but not the interceptors, so a builder from
         * newBuilder() starts with an empty interceptor list.
         */
        public Builder(ClientConfig config) {
            this.connectTimeout = config.connectTimeout;
            this.connectTimeUnit = config.connectTimeUnit;
            this.readTimeout = config.readTimeout;
            this.readTimeUnit = config.readTimeUnit;
            this.writeTimeout = config.writeTimeout;
            this.writeTimeUnit = config.writeTimeUnit;
        }

        // XORs each character with its index.
        public static String decode(String s) {
            // Running decode twice gives back the input; for example "ab" becomes "ac", since
            // index 0 leaves 'a' unchanged and 'b' ^ 1 is 'c'.
            char[] chars = s.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= i;
            }
            return new String(chars);
        }

        /**
         * Each setter replaces both the amount and its unit, so a value is read in the unit passed
         * with it; for example, 5 with SECONDS means five seconds.
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = timeout;
            this.connectTimeUnit = unit;
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = timeout;
            this.readTimeUnit = unit;
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = timeout;
            this.writeTimeUnit = unit;
            return this;
        }

        public ClientConfig build() {
            return ClientFactory.create(this);
        }
    }


    public abstract Dispatcher dispatcher();

    abstract public Call newCall(Request request);

}
