// Replacement for Glide's Transformation (com.bumptech.glide.load), written from this app's calls: turns a
// decoded bitmap into the one shown.
package com.bumptech.glide.load;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);
}
