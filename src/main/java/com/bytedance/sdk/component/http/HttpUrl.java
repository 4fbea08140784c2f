package com.bytedance.sdk.component.http;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * An absolute URL; parse gives null for text that is not one, so newCall then returns null.
 */
public final class HttpUrl {
    private final URL address;

    private HttpUrl(URL address) {
        this.address = address;
    }

    public static HttpUrl parse(String url) {
        try {
            // Only java.net.URL checks the text, so any protocol it knows parses, not just http
            // and https.
            return new HttpUrl(new URL(url));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public URL address() {
        return address;
    }

    @Override
    public String toString() {
        return address.toString();
    }
}
