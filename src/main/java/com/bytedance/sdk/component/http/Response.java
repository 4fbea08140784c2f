/*
 * Abstract HTTP response whose status, body and header data come from subclasses. It is Closeable,
 * and close is redeclared without IOException, so callers need not catch a checked exception when
 * closing.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;
import java.io.IOException;

public abstract class Response implements Closeable {

    public abstract int code();

    public abstract boolean isSuccessful();

    public abstract ResponseBody body();

    public abstract String string() throws IOException;

    public abstract String header(String s, String defaultValue);

    public abstract long contentLength();

    public abstract ContentType contentType();

    public abstract long sentAt();

    public abstract Headers headers();

    @Override
    public abstract void close();
}
