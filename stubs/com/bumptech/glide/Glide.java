// Replacement for Glide (com.bumptech.glide), written from this app's calls: Glide.with(Context).load(path)
// gives a RequestBuilder that decodes a local image file into an ImageView.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private final Context context;

    private Glide(Context context) {
        this.context = context;
    }

    public static Glide with(Context context) {
        return new Glide(context);
    }

    public RequestBuilder load(String path) {
        return new RequestBuilder(context, path);
    }
}
