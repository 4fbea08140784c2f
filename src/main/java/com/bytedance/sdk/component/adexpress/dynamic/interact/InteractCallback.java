package com.bytedance.sdk.component.adexpress.dynamic.interact;

/**
 * Told when a touch listener has recognised its gesture (tap, swipe, long press).
 */
public interface InteractCallback {
    /**
     * Carries no details, so the receiver cannot tell which gesture fired.
     */
    void onAction();
}
