package com.bytedance.sdk.component.imageload.image.options;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * How to decode one request: the wanted size, scale type and bitmap config.
 */
public class RequestOptions {

    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER;

    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final int width;

    private final int height;

    private final ImageView.ScaleType scaleType;

    private final Bitmap.Config bitmapConfig;

    public RequestOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config bitmapConfig) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.bitmapConfig = bitmapConfig;
    }

    /**
     * Decode options for an image of outWidth x outHeight: the largest power-of-two sample that still
     * leaves the image at least the wanted size, on both sides for CENTER_CROP (it fills the view),
     * on one side otherwise (it fits inside). Without a wanted size the image is decoded in full.
     */
    public BitmapFactory.Options toDecodeOptions(int outWidth, int outHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = bitmapConfig;
        // A zero or negative wanted size leaves inSampleSize unset, so the image decodes at full
        // size.
        if (width > 0 && height > 0) {
            boolean crop = scaleType == ImageView.ScaleType.CENTER_CROP;
            int sample = 1;
            // Integer division on the doubled sample. Example: a 4000x3000 image wanted at
            // 1000x1000 gets sample 2 under CENTER_CROP, because sample 4 would leave 750 rows. It
            // gets sample 4 otherwise, because 1000 columns still suffice. Unreadable bounds (-1)
            // keep sample 1.
            while (crop ? outWidth / (sample * 2) >= width && outHeight / (sample * 2) >= height
                    : outWidth / (sample * 2) >= width || outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        return options;
    }
}
