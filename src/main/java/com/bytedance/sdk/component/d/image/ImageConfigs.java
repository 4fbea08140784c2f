package com.bytedance.sdk.component.d.image;

import com.bytedance.sdk.component.imageload.ImageLoaderConfig;

public final class ImageConfigs {

    private ImageConfigs() {
    }

    /**
     * The config the manager keeps: the given one, or for none a config that supplies nothing, so
     * every service falls back to the manager's default.
     */
    public static ImageLoaderConfig resolve(ImageLoaderConfig config) {
        // A fresh DefaultConfigs each time, and unlike createDefault it carries no disk cache
        // either.
        return config != null ? config : new DefaultConfigs(null);
    }
}
