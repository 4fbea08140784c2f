package com.bytedance.sdk.component.imageload.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.sdk.component.d.image.ImageRequestTask;
import com.bytedance.sdk.component.imageload.ByteSize;
import com.bytedance.sdk.component.imageload.DecodeMode;

/**
 * Records the size of the bytes; RAW delivers them as they are, AUTO decodes them with the task's
 * options, keeps the bitmap in the memory cache (when the task uses the cache) and delivers it. Bytes
 * that do not decode end the load with error 1004.
 */
public class DecodeImageLoadItem implements ImageLoadItem {

    private final byte[] bytes;

    public DecodeImageLoadItem(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public String getKey() {
        return "decode";
    }

    @Override
    public void execute(ImageRequestTask task) {
        // Recorded before the mode split, so RAW loads report their size too.
        task.setByteSize(new ByteSize() {
            @Override
            public long getBytes() {
                return bytes.length;
            }
        });
        if (task.getDecodeMode() == DecodeMode.RAW) {
            task.enqueue(new DeliverImageLoadItem(bytes));
            return;
        }
        // The bounds pass reads only the header and allocates no pixels, so the sample size is
        // chosen from the real dimensions.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = task.getLoaderManager().createRequestOptions(task).toDecodeOptions(bounds.outWidth, bounds.outHeight);
        // Returns null for bytes that are not a decodable image, including an empty array.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            task.enqueue(new ImageLoadError(1004, "decode failed", null));
            return;
        }
        // Only AUTO bitmaps reach the memory cache; the memory step skips RAW loads for that
        // reason.
        if (task.isUseCache()) task.getLoaderManager().getMemoryCache(task.getDiskCacheEntry()).put(task.getCacheKey(), bitmap);
        task.enqueue(new DeliverImageLoadItem(bitmap));
    }
}
