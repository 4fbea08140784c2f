/*
 * Byte-array cache keyed by string, with the generic get, put and remove operations.
 */
package com.bytedance.sdk.component.imageload;

public interface ByteArrayCache extends KeyValueCache<String, byte[]> {
}
