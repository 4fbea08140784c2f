/*
 * Generic cache contract: get a value by key, and put or remove returning a boolean result.
 */
package com.bytedance.sdk.component.imageload;

public interface KeyValueCache<K, V> {

    V get(K key);
    boolean put(K key, V value);
    boolean remove(K key);
}
