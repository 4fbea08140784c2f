/*
 * Every accessor reads from the wrapped HttpURLConnection on demand; only the completion time is
 * captured at construction. The body object is made once and shared by body(), string() and
 * close(). Each of its reads asks byteStream for a stream, which picks the error or input stream
 * by the status code. close() closes that stream and then disconnects.
 */
package com.bytedance.sdk.component.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A Response read from a connection whose request has been sent; the body is the error stream for
 * codes of 400 and above. Closing it disconnects.
 */
public class ConnectionResponse extends Response {
    private final HttpURLConnection connection;
    private final Request request;
    // made once the server has answered: the time the exchange completed
    private final long sentAt = System.currentTimeMillis();
    private final ResponseBody body;

    public ConnectionResponse(HttpURLConnection connection, Request request) {
        this.connection = connection;
        this.request = request;
        this.body = new ResponseBody() {
            @Override
            public long contentLength() {
                // HttpURLConnection gives -1 when the length is unknown, for example for a chunked
                // reply.
                return connection.getContentLengthLong();
            }

            @Override
            public String contentType() {
                return connection.getContentType();
            }

            @Override
            public byte[] bytes() {
                // Reads the whole stream into memory in 4 KB chunks. A missing stream yields an
                // empty array rather than null.
                InputStream in = byteStream();
                if (in == null) {
                    return new byte[0];
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // The stream is closed only when the read finishes without an error.
                    in.close();
                } catch (IOException e) {
                    // what was read before the failure is returned
                }
                return out.toByteArray();
            }

            @Override
            public InputStream byteStream() {
                try {
                    // HttpURLConnection.getInputStream throws for error statuses, so codes from
                    // 400 up read the error stream. If the status cannot be read, code() gives -1,
                    // so the input stream is tried, with a fall back to the error stream when that
                    // throws.
                    return code() >= 400 ? connection.getErrorStream() : connection.getInputStream();
                } catch (IOException e) {
                    return connection.getErrorStream();
                }
            }

            @Override
            public void close() {
                InputStream in = byteStream();
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ignored) {
                }
            }
        };
    }

    @Override
    public int code() {
        try {
            return connection.getResponseCode();
        } catch (IOException e) {
            // -1 stands for an unreadable status, so isSuccessful gives false and byteStream tries
            // the input stream.
            return -1;
        }
    }

    @Override
    public boolean isSuccessful() {
        int code = code();
        // Only 2xx codes count as success.
        return code >= 200 && code < 300;
    }

    @Override
    public ResponseBody body() {
        return body;
    }

    @Override
    public String string() throws IOException {
        Charset charset = StandardCharsets.UTF_8;
        String type = connection.getContentType();
        // Lower-casing only locates the parameter; the name itself is cut from the original text.
        // For text/html; charset="ISO-8859-1"; q=1 the part after charset= is cut at the first
        // semicolon, trimmed and unquoted to ISO-8859-1. Without the parameter, UTF-8 is used.
        int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        if (at >= 0) {
            // An unknown or malformed charset name makes Charset.forName throw an unchecked
            // exception instead of the declared IOException.
            charset = Charset.forName(type.substring(at + 8).split(";")[0].trim().replace("\"", ""));
        }
        return new String(body.bytes(), charset);
    }

    @Override
    public String header(String s, String defaultValue) {
        String value = connection.getHeaderField(s);
        return value != null ? value : defaultValue;
    }

    @Override
    public long contentLength() {
        return connection.getContentLengthLong();
    }

    @Override
    public ContentType contentType() {
        String type = connection.getContentType();
        return type == null ? null : ContentType.of(type);
    }

    @Override
    public long sentAt() {
        return sentAt;
    }

    @Override
    public Headers headers() {
        List<String> namesAndValues = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            if (entry.getKey() == null) {
                continue; // the status line
            }
            for (String value : entry.getValue()) {
                // Each value is stored after its own copy of the name, so a header with the values
                // a and b adds name, a, name, b.
                namesAndValues.add(entry.getKey());
                namesAndValues.add(value);
            }
        }
        return new Headers(namesAndValues.toArray(new String[0]));
    }

    @Override
    public void close() {
        // body.close() asks byteStream for the stream, which may call code(), so the status is
        // read before the connection is dropped.
        body.close();
        connection.disconnect();
    }
}
