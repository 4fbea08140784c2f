/*
 * Bitmap cache keyed by string, with the generic get, put and remove operations.
 */
package com.bytedance.sdk.component.imageload;

import android.graphics.Bitmap;

public interface BitmapCache extends KeyValueCache<String, Bitmap> {
}
