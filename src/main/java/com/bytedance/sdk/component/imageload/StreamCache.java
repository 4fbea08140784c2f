/*
 * Byte-array cache that can also open a stored entry by key as an input stream.
 */
package com.bytedance.sdk.component.imageload;

import java.io.InputStream;

public interface StreamCache extends KeyValueCache<String, byte[]> {

    InputStream openStream(String key);
}
