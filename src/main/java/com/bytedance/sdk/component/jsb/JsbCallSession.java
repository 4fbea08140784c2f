package com.bytedance.sdk.component.jsb;

import android.webkit.WebView;

/**
 * The bridge side of one web view, handed on with each of its calls; the web view is null for a
 * bridge built with a {@link BridgeHandler}.
 */
class JsbCallSession {

    /**
     * May be null; a method must check it before use.
     */
    final WebView webView;

    JsbCallSession(WebView webView) {
        this.webView = webView;
    }
}
