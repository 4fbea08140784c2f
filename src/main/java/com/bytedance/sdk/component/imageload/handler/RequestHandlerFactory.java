package com.bytedance.sdk.component.imageload.handler;

import com.bytedance.sdk.component.imageload.ByteSize;
import com.bytedance.sdk.component.imageload.NetworkRequest;
import com.bytedance.sdk.component.imageload.RequestHandler;
import com.bytedance.sdk.component.imageload.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the default request handler, used when the config supplies none.
 */
public final class RequestHandlerFactory {

    private RequestHandlerFactory() {
    }

    /**
     * A GET of the params' url without a body; a request that may not be cached asks caches on the
     * way to revalidate. One more attempt is allowed after an I/O failure.
     */
    public static RequestHandler<NetworkRequest<byte[]>> create() {
        return new RequestHandler<NetworkRequest<byte[]>>() {
            @Override
            public NetworkRequest<byte[]> process(final RequestParams params) {
                // One map per request, filled once here and returned unchanged by every getHeaders
                // call.
                final Map<String, String> headers = new HashMap<>();
                // A cacheable request sends no Cache-Control header at all.
                if (!params.isCacheable()) headers.put("Cache-Control", "no-cache");
                return new NetworkRequest<byte[]>() {
                    @Override
                    public String getUrl() {
                        // Read from params on each call, so the url is not fixed when the request
                        // is built.
                        return params.getUrl();
                    }

                    @Override
                    public ByteSize getSize() {
                        // A GET sends no body.
                        return null;
                    }

                    @Override
                    public byte[] getBody() {
                        // Matches the null size above: there is no body to send.
                        return null;
                    }

                    @Override
                    public Map<String, String> getHeaders() {
                        return headers;
                    }

                    @Override
                    public int getRetryCount() {
                        return 1;
                    }
                };
            }
        };
    }
}
