/*
 * Derives string cache keys from image parameters, plus a second fallback key built from the same
 * parameters.
 */
package com.bytedance.sdk.component.imageload;

public interface CacheKeyFactory {

    /**
     * 创建缓存键，图片的唯一标识
     */
    String createKey(ImageParams params);


    String createFallbackKey(ImageParams params);
}
