/*
 * Read-only view of a request's URL, target width and height, scale type and cache key.
 */
package com.bytedance.sdk.component.imageload;

import android.widget.ImageView;

public interface ImageParams {


    String getUrl();

    int getWidth();

    int getHeight();

    ImageView.ScaleType getScaleType();

    String getKey();
}
