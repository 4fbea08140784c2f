/*
 * Fluent builder for one image request, where each setter returns the builder so calls can chain;
 * into and load return ImageParams instead of the builder, so either one ends the chain.
 */
package com.bytedance.sdk.component.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageRequestBuilder {

    ImageRequestBuilder setUrl(String url);

    ImageRequestBuilder setWidth(int width);

    ImageRequestBuilder setHeight(int height);

    ImageRequestBuilder setBitmapConfig(Bitmap.Config config);

    ImageRequestBuilder setScaleType(ImageView.ScaleType scaleType);

    ImageRequestBuilder setCacheEnabled(boolean isCacheEnabled);

    ImageRequestBuilder setDecodeMode(DecodeMode decodeMode);

    ImageRequestBuilder setListener(ImageTargetListener listener);

    ImageRequestBuilder setPostProcessor(PostProcessor postProcessor);

    ImageRequestBuilder setCacheDir(String cacheDir);

    ImageParams into(ImageView view);

    /**
     * LoadCallback is used as a raw type here, so the compiler does not check the data type of the
     * response.
     */
    ImageParams load(LoadCallback callback);
}
