/*
 * Reports a size in bytes as a long, as returned by network requests and responses.
 */
package com.bytedance.sdk.component.imageload;

public interface ByteSize {

    long getBytes();
}
