/*
 * Carries a loaded value together with details of the request that produced it. init copies the
 * task's url, key, size, dimensions, cache flag and status code. initWithHeaders records headers
 * and the cache flag before delegating to init. setResult swaps in a new value while keeping the
 * replaced one as raw data.
 */
package com.bytedance.sdk.component.d.image;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.imageload.ByteSize;
import com.bytedance.sdk.component.imageload.NetworkResponse;

import java.util.Map;

/**
 * Response wrapper filled from an ImageRequestTask; the message is the task's key.
 */
public class ImageResult<T> implements NetworkResponse {

    private int statusCode;

    private boolean cacheEnabled;

    private T data;

    private String url, message;

    private T rawData;

    private int width, height;

    private ByteSize size;

    private Map<String, String> headers;

    private boolean cacheOnly;

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public T getRawData() {
        return rawData;
    }

    @Override
    public @Nullable
    Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public boolean isSuccess() {
        // A result is only made for a good load; it succeeded when it holds data.
        return data != null;
    }

    @Override
    public ByteSize getSize() {
        return size;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Returns this for chaining; headers and cacheOnly keep whatever initWithHeaders or an earlier
     * call set.
     */
    public ImageResult init(ImageRequestTask task, T data) {
        this.data = data;
        this.url = task.getUrl();
        this.message = task.getKey();
        this.width = task.getWidth();
        this.height = task.getHeight();
        this.cacheEnabled = task.isCacheEnabled();
        this.size = task.getByteSize();
        this.statusCode = task.getStatusCode();
        return this;
    }

    public ImageResult initWithHeaders(ImageRequestTask task, T data, Map<String, String> headers, boolean fromCache) {
        this.headers = headers;
        this.cacheOnly = fromCache;
        return init(task, data);
    }

    @Override
    public void setResult(Object result) {
        // The previous data stays available as raw data
        this.rawData = this.data;
        this.data = (T) result;
    }
}
