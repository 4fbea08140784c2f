/*
 * Supplies bridge settings: a maximum concurrency, an executor, and an event listener that
 * receives named events and their responses. It also defines a URL checker type that decides
 * whether a URL is trusted and which methods it may call.
 */
package com.bytedance.sdk.component.jsb;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface JsbBridgeConfig {

    /**
     * 是否有权限处理该 URL
     */
    interface UrlChecker {

        boolean isTrustedUrl(String url);

        boolean isAllowed(String url, String method);
    }

    int getMaxConcurrency();

    @NonNull
    Executor getExecutor();

    @NonNull
    EventListener getEventListener();

    interface EventListener {

        interface EventResponse {

        }

        void onEvent(@NonNull String name, @NonNull String data);

        void onEventResponse(@NonNull String name, @NonNull EventResponse response);
    }
}
