package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

/**
 * Stands in for the web view when a bridge is built without one: gives the page's URL and runs the
 * script that carries a result back to the page.
 */
public interface BridgeHandler {

    String getUrl();

    /**
     * Called from the bridge's main-thread runnable.
     */
    void evaluateJavascript(@NonNull String script);
}
