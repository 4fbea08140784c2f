package com.bytedance.sdk.component.http;

import java.io.Closeable;

/**
 * Marker type: a Closeable that declares no methods of its own.
 */
public interface CloseableResource extends Closeable {
}
