/*
 * Describes one on-disk cache item: its file, size, version, and whether it is valid or expired.
 */
package com.bytedance.sdk.component.imageload;

import java.io.File;

public interface DiskCacheEntry {


    boolean isExpired();

    boolean isValid();

    File getFile();

    long getSize();

    int getVersion();
}
