/*
 * An abstract response body that can be read as a whole byte array or as a stream, and that
 * reports its length and content type. Its close() drops the IOException that Closeable declares.
 */
package com.bytedance.sdk.component.http;

import java.io.Closeable;
import java.io.InputStream;

public abstract class ResponseBody implements Closeable  {
    public abstract long contentLength();

    public abstract String contentType();

    public abstract byte[] bytes() ;

    public abstract InputStream byteStream();

    @Override
    public abstract void close();
}
