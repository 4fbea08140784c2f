package com.bytedance.sdk.component.imageload.image.cache;

import android.content.Context;

import com.bytedance.sdk.component.imageload.DiskCacheEntry;

import java.io.File;

/**
 * Builds disk cache entries (a folder, its size limit and version) and holds the shared default
 * entry that requests without a folder of their own use.
 */
public final class CacheUtils {

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, the size every entry from createEntry reports.
     */
    private static final long MAX_SIZE = 50L * 1024 * 1024;

    private static final int VERSION = 1;

    /**
     * Volatile so an entry set on one thread is seen by others; emptyEntry returns null until
     * setCache has run.
     */
    private static volatile DiskCacheEntry defaultEntry;

    private CacheUtils() {
    }

    /**
     * Sets the default entry: the given one, or a folder "image_cache" in the app's cache folder.
     */
    public static void setCache(Context context, DiskCacheEntry entry) {
        // context is only read when entry is null.
        defaultEntry = entry != null ? entry : createEntry(new File(context.getCacheDir(), "image_cache"));
    }

    public static DiskCacheEntry emptyEntry() {
        return defaultEntry;
    }

    /**
     * An entry for the folder dir, holding up to 50 MB; it never expires and is valid while the
     * folder exists or can be made.
     */
    public static DiskCacheEntry createEntry(final File dir) {
        return new DiskCacheEntry() {
            @Override
            public boolean isExpired() {
                return false;
            }

            @Override
            public boolean isValid() {
                // Creates the folder as a side effect of the check; false when it neither exists
                // nor can be made, such as when a file has that name.
                return dir.isDirectory() || dir.mkdirs();
            }

            @Override
            public File getFile() {
                return dir;
            }

            @Override
            public long getSize() {
                return MAX_SIZE;
            }

            @Override
            public int getVersion() {
                return VERSION;
            }
        };
    }
}
