// Replacement for Glide's RequestBuilder (com.bumptech.glide), written from this app's calls: decodes a local
// image file off the main thread at the asked size, applies the transformation, and sets it on the ImageView;
// the placeholder shows meanwhile, the error image when the file does not decode.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RequestBuilder {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String path;
    private RequestOptions options = new RequestOptions();
    private boolean crop;

    RequestBuilder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public RequestBuilder apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    /** Fills the view, cropping what does not fit. */
    public RequestBuilder centerCrop() {
        crop = true;
        return this;
    }

    public void into(ImageView view) {
        final RequestOptions opts = options;
        if (crop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (opts.placeholder != 0) view.setImageResource(opts.placeholder);
        view.setTag(R_TAG, path);
        DECODER.execute(() -> {
            Bitmap bitmap = decode(path, opts.width, opts.height);
            if (bitmap != null && opts.transformation != null) bitmap = opts.transformation.transform(bitmap);
            final Bitmap result = bitmap;
            MAIN.post(() -> {
                // Only the path tag keeps a stale decode off a recycled view; Glide itself cancels
                // the view's previous request.
                if (path == null ? view.getTag(R_TAG) != null : !path.equals(view.getTag(R_TAG))) return;
                if (result != null) view.setImageBitmap(result);
                else if (opts.error != 0) view.setImageResource(opts.error);
            });
        });
    }

    /** Key of the view tag holding the path last asked for, so a recycled view keeps only its latest image. */
    private static final int R_TAG = 0x7f7f0001;

    /**
     * Every call decodes the file again; Glide would serve repeated loads from its memory and disk
     * caches.
     */
    static Bitmap decode(String path, int width, int height) {
        if (path == null) return null;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 1;
        while (width > 0 && height > 0 && bounds.outWidth / (o.inSampleSize * 2) >= width
                && bounds.outHeight / (o.inSampleSize * 2) >= height) {
            o.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(path, o);
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        // Scales to exactly width by height, stretching when proportions differ; Glide's
        // centerCrop crops instead and keeps proportions.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
