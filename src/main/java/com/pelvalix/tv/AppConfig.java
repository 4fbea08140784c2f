/*
 * Holds build-time constants: package name, build type, debug flag, config version, ad unit
 * identifiers and a set of named string settings. There is no logic.
 */
package com.pelvalix.tv;

public final class AppConfig {

        /**
         * 包名
         */
        public static final String packageName = "com.pelvalix.cast.ctv";

        /**
         *  build type
         */
        public static final String buildType = "release";

        /**
         * 是否是debug模式
         */
        public static final boolean isDebugMode = false;

        public static final int configVersionCode = 1;

        /**
         * Each ad format has its own unit identifier: banner, interstitial and splash.
         */
        public static final String adUnitIdBanner = "YOUR_BANNER_AD_UNIT_ID";
        public static final String adUnitIdInterstitial = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        public static final String adUnitIdSplash = "YOUR_SPLASH_AD_UNIT_ID";

        /**
         * These static final String constants are inlined into every class that reads them.
         * Changing one therefore takes effect only after those callers are recompiled.
         */
        public static final String apiKey = "";
        public static final String secretKey = "";
        public static final String appVersion = "1.0.0";
        public static final String packageSign = "";
        public static final String taskTag = "";
        public static final String extraParam = "";
        public static final String sdkAppKey = "";
        public static final String lockFileName = "";
        public static final String deviceTag = "";
        public static final String spareValue2 = "";
        public static final String spareValue3 = "";
        public static final String prefKeyDefault = "";
        public static final String tokenUrl = "";
        public static final String sourceLabel = "";
        public static final String userAgent = "";
        public static final String spareValue4 = "";
        public static final String fileSuffix = "";
        public static final String spareValue5 = "";
        public static final String dateFormat = "";
        public static final String spareValue1 = "";
        public static final String dlnaTag = "";
        public static final String channelName = "";
        public static final String contactEmail = "";
        public static final String passwordHint = "";
        public static final String cacheDir = "";
        public static final String pathRoot = "";
        public static final String domain = "";
}
