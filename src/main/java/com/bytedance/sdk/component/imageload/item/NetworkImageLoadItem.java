package com.bytedance.sdk.component.imageload.item;

import com.bytedance.sdk.component.d.image.ImageLoaderManager;
import com.bytedance.sdk.component.d.image.ImageRequestTask;
import com.bytedance.sdk.component.imageload.NetworkRequest;
import com.bytedance.sdk.component.imageload.RequestParams;
import com.bytedance.sdk.component.imageload.util.DiskCacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Fetches the url's bytes with the request the manager's handler builds, retrying I/O failures as
 * often as the request allows. The bytes go to the byte cache (when the task uses the cache) and to
 * disk (when caching is enabled), then to the decode step. A status outside 2xx ends the load with
 * that status as the error code, an I/O failure with 1002.
 */
public class NetworkImageLoadItem implements ImageLoadItem {

    @Override
    public String getKey() {
        return "net_request";
    }

    @Override
    public void execute(final ImageRequestTask task) {
        ImageLoaderManager manager = task.getLoaderManager();
        // The handler may rewrite the url and add headers. fetch uses the request, not the task.
        NetworkRequest request = manager.getRequestHandler().process(new RequestParams() {
            @Override
            public String getUrl() {
                return task.getUrl();
            }

            @Override
            public boolean isAsync() {
                return true;
            }

            @Override
            public boolean isCacheable() {
                return task.isCacheEnabled();
            }
        });
        byte[] bytes;
        // retryCount 2 gives at most three attempts (0, 1, 2) with no pause between them.
        // retryCount 0 gives one attempt.
        for (int attempt = 0; ; attempt++) {
            try {
                bytes = fetch(task, request);
                break;
            } catch (IOException e) {
                // Only I/O failures are retried, timeouts among them. A non-2xx status returns
                // null and is not retried.
                if (attempt >= request.getRetryCount()) {
                    task.enqueue(new ImageLoadError(1002, e.toString(), e));
                    return;
                }
            }
        }
        // The status was stored on the task by fetch before the body was read.
        if (bytes == null) {
            task.enqueue(new ImageLoadError(task.getStatusCode(), "HTTP " + task.getStatusCode(), null));
            return;
        }
        // The same url-only key the disk step looks up.
        String key = manager.getKeyFactory().createFallbackKey(task);
        // Bytes are stored before decoding, so they stay cached even when the decode step then
        // ends with 1004.
        if (task.isUseCache()) manager.getByteCache(task.getDiskCacheEntry()).put(key, bytes);
        if (task.isCacheEnabled()) manager.getStreamCache(task.getDiskCacheEntry()).put(key, bytes);
        task.enqueue(new DecodeImageLoadItem(bytes));
    }

    /**
     * Returns the body, or null for a status outside 2xx; the task keeps the status code.
     */
    private static byte[] fetch(ImageRequestTask task, NetworkRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            // 15 seconds each for connecting and for reading. Exceeding either throws an
            // IOException, which counts as one failed attempt.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            task.setStatusCode(code);
            // 1xx and 3xx statuses also count as failures here.
            if (code < 200 || code >= 300) return null;
            // try-with-resources closes the stream. The finally block disconnects even when
            // reading throws.
            try (InputStream in = connection.getInputStream()) {
                return DiskCacheUtils.readFully(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
