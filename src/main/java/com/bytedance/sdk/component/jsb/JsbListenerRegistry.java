package com.bytedance.sdk.component.jsb;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The event listeners of the bridge, shared by every security manager through
 * {@link JsbListenerHolder#listenerRegistry}.
 */
class JsbListenerRegistry {

    /**
     * Copy-on-write: add and remove are safe from any thread, duplicates are ignored, and
     * iteration sees a snapshot.
     */
    private final Set<JsbBridgeConfig.EventListener> listeners = new CopyOnWriteArraySet<>();

    void add(JsbBridgeConfig.EventListener listener) {
        listeners.add(listener);
    }

    void remove(JsbBridgeConfig.EventListener listener) {
        listeners.remove(listener);
    }
}
