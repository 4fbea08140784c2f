/*
 * Starts image requests from a URL, and writes or reads cached streams by path and key; a failed
 * write shows as false.
 */
package com.bytedance.sdk.component.imageload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

public interface ImageManager {

    @NonNull
    ImageRequestBuilder newRequest(String url);

    boolean writeStream(String path, String key, String cacheDir);

    @Nullable
    InputStream readStream(String path, String key);

}
