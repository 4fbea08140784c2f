package com.bytedance.sdk.component.imageload.util;

import com.bytedance.sdk.component.d.image.ImageKeys;
import com.bytedance.sdk.component.imageload.CacheKeyFactory;
import com.bytedance.sdk.component.imageload.ImageParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DiskCacheUtils {

    private DiskCacheUtils() {
    }

    /**
     * The default keys: createKey names the url, wanted size and scale type (one decoded bitmap
     * each); createFallbackKey names the url alone (its bytes, in the byte and disk caches), the same
     * key ImageKeys gives the url, so readStream(url, null) finds a loaded image.
     */
    public static CacheKeyFactory createKeyFactory() {
        return new CacheKeyFactory() {
            @Override
            public String createKey(ImageParams params) {
                // The parts are joined with "#". Example: url u wanted at 200x100 with FIT_CENTER
                // becomes "u#200x100#FIT_CENTER" before ImageKeys.createKey.
                return ImageKeys.createKey(params.getUrl() + "#" + params.getWidth() + "x" + params.getHeight() + "#" + params.getScaleType());
            }

            @Override
            public String createFallbackKey(ImageParams params) {
                // No size or scale type here, so all decoded sizes of one url map to one stored
                // byte array.
                return ImageKeys.createKey(params.getUrl());
            }
        };
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // read returns -1 only at the end of the stream. An empty body yields a zero-length array,
        // not null.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
