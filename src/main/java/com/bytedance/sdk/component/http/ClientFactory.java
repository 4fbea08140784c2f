/*
 * Creates the concrete client: each ClientConfig.Builder.build() call ends here and gets a new
 * HttpClient.
 */
package com.bytedance.sdk.component.http;

import com.bytedance.sdk.component.http.HttpClient;

public class ClientFactory {

    public static ClientConfig create(ClientConfig.Builder builder) {
        return new HttpClient(builder);
    }
}
