/*
 * Stores and reads byte arrays as files named by their key under dir. put, remove and trim
 * synchronize on the cache, so a trim runs only between writes, while openStream and get read
 * without the lock. A write ends with a rename, and each successful put schedules one trim on the
 * executor.
 */
package com.bytedance.sdk.component.imageload.image.cache.disk;

import com.bytedance.sdk.component.imageload.StreamCache;
import com.bytedance.sdk.component.imageload.util.DiskCacheUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;

/**
 * Bytes on disk, one file per key in a folder. After each write the oldest files are deleted on the
 * executor until the folder holds at most maxSize bytes.
 */
public class DiskStreamCache implements StreamCache {

    private final File dir;

    private final long maxSize;

    private final ExecutorService executor;

    public DiskStreamCache(File dir, long maxSize, ExecutorService executor) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.executor = executor;
    }

    @Override
    public InputStream openStream(String key) {
        // A null key is a miss, not an error.
        if (key == null) return null;
        File file = new File(dir, key);
        try {
            // A missing key, or a folder with that name, is a miss. A file that fails to open is
            // also a miss.
            return file.isFile() ? new FileInputStream(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public byte[] get(String key) {
        InputStream in = openStream(key);
        if (in == null) return null;
        try {
            // The finally closes the stream whether the read succeeds or not. A failed read counts
            // as a miss.
            return DiskCacheUtils.readFully(in);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes to a temporary file first, so a reader never sees half a file.
     */
    @Override
    public synchronized boolean put(String key, byte[] value) {
        // A null key or value stores nothing and reports false.
        if (key == null || value == null) return false;
        // The folder is created on the first write. If that fails, nothing is written.
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        // The temporary file sits in the same folder as the final one, so the rename stays within
        // one directory.
        File tmp = new File(dir, key + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(value);
        } catch (IOException e) {
            tmp.delete();
            return false;
        }
        // If the rename fails, the temporary file is removed and put reports false.
        if (!tmp.renameTo(new File(dir, key))) {
            tmp.delete();
            return false;
        }
        // Trimming runs on the executor so put returns without waiting. Because trim takes the
        // same lock, it waits until this put has returned.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                trim();
            }
        });
        return true;
    }

    @Override
    public synchronized boolean remove(String key) {
        return key != null && new File(dir, key).delete();
    }

    private synchronized void trim() {
        File[] files = dir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File file : files) total += file.length();
        // Sorted oldest first by modification time, so the oldest files are deleted first.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // For example, with maxSize 100 and files of 60, 50 and 30 bytes, oldest first, the total
        // is 140. Deleting the 60-byte file leaves 80, which stops the loop.
        for (File file : files) {
            if (total <= maxSize) break;
            long length = file.length();
            // A file that fails to delete leaves the total unchanged, and the loop moves on to the
            // next file.
            if (file.delete()) total -= length;
        }
    }
}
