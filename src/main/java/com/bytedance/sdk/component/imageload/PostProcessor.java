/*
 * Takes a bitmap and returns the bitmap to use after processing.
 */
package com.bytedance.sdk.component.imageload;

import android.graphics.Bitmap;

public interface PostProcessor {
    Bitmap process(Bitmap bitmap);
}
