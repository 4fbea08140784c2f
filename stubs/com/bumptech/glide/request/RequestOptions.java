// Replacement for Glide's RequestOptions (com.bumptech.glide.request), written from this app's calls: size,
// placeholder, error image and transformation of one load.
package com.bumptech.glide.request;

import com.bumptech.glide.load.Transformation;

public class RequestOptions {
    public int width, height, placeholder, error;
    public Transformation transformation;

    public RequestOptions override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** Square size in pixels. */
    public RequestOptions override(int size) {
        return override(size, size);
    }

    /** Image shown while loading. */
    public RequestOptions placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    /** Image shown when the file does not decode. */
    public RequestOptions error(int resId) {
        error = resId;
        return this;
    }

    public RequestOptions transform(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }
}
