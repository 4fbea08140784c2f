/*
 * Collects bridge settings through chained setters that each return this same builder, then build
 * checks the required ones and hands the builder itself to JsbListenerHolder. The create factory
 * also copies the web view's context into the builder. The JS object name and host name start with
 * defaults, while the JSON codec has no default and must be set.
 */
package com.bytedance.sdk.component.jsb;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.LinkedHashSet;
import java.util.Set;

public class JsBridgeBuilder {

    Context context;
    boolean debug;
    WebView webView;
    boolean allowNoWebView;
    JsbCallback jsbCallback;
    String jsObjectName = "IESJSBridge";
    JsbJsonCodec jsonCodec;
    boolean injectOnLoad;
    FinishListener finishListener;
    boolean strictMode;
    String hostName = "host";
    JsbBridgeConfig.UrlChecker urlChecker;
    boolean logEnabled;
    BridgeHandler bridgeHandler;

    /**
     * Insertion-ordered sets, so hosts keep the order they were added in and duplicates are
     * dropped.
     */
    final Set<String> allowedHosts = new LinkedHashSet<>();
    final Set<String> ignoredHosts = new LinkedHashSet<>();

    JsBridgeBuilder(@NonNull WebView webView) {
        this.webView = webView;
    }

    /**
     * Starts a bridge on the web view; {@link #setJsonConverter} is still required before build.
     */
    public static JsBridgeBuilder create(@NonNull WebView webView) {
        JsBridgeBuilder builder = new JsBridgeBuilder(webView);
        builder.context = webView.getContext();
        return builder;
    }

    private void validate() {
        // Fails when there is no web view unless allowNoWebView or a bridge handler is set, when a
        // web view exists but the JS object name is empty, or when no JSON codec is set.
        if ((webView == null && !allowNoWebView && bridgeHandler == null)
                || (TextUtils.isEmpty(jsObjectName) && webView != null)
                || jsonCodec == null) {
            throw new IllegalArgumentException("Requested arguments aren't set properly when building JsBridge.");
        }
    }

    public JsBridgeBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public JsBridgeBuilder setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    public JsBridgeBuilder setJsObjectName(@NonNull String name) {
        this.jsObjectName = name;
        return this;
    }

    public JsbListenerHolder build() {
        // Checks run only here, so setters accept any value until build.
        validate();
        return new JsbListenerHolder(this);
    }

    public JsBridgeBuilder setInjectOnLoad() {
        injectOnLoad = true;
        return this;
    }

    /**
     * Required: without this call jsonCodec stays null and build always fails.
     */
    public JsBridgeBuilder setJsonConverter(@NonNull JsonConverter converter) {
        jsonCodec = JsbJsonCodec.create(converter);
        return this;
    }

    public JsBridgeBuilder setBridgeHandler(@NonNull BridgeHandler handler) {
        this.bridgeHandler = handler;
        return this;
    }

    /**
     * This constructor leaves webView and context null, so build then needs allowNoWebView or a
     * bridge handler.
     */
    JsBridgeBuilder() {}
}
