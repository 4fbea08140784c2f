/*
 * Holds the AppLog settings (service, per-category cache limits, cache settings, delegate and
 * debug flag) as an object with getters only, which can be produced only through the nested
 * builder. Callers chain the builder's setters, each storing one value and returning the same
 * builder, then call build. build copies the current values into a fresh instance; anything never
 * set comes out null, or false for the debug flag.
 */
package com.bytedance.applog.config;

/**
 * applog配置类。
 */
public class AppLogConfig {

    /**
     * AppLog服务
     */
    private AppLogService service;

    /**
     * 网络请求打点配置。
     */
    private CacheLimits networkConfig;

    /**
     * Header打点配置。
     */
    private CacheLimits headerConfig;

    /**
     * 打点数据配置。
     */
    private CacheLimits dataConfig;

    /**
     * 缓存配置
     */
    private CacheConfig cacheConfig;

    private AppLogDelegate appConfig;

    /**
     * eventCache 打点配置，Builder不设置此项
     */
    private CacheLimits eventConfig;

    /**
     * False unless setDebugEnabled(true) was called on the builder before build.
     */
    private boolean debugEnabled;

    /**
     * Private so instances come only from AppLogConfigBuilder.build, which as a nested class can
     * assign the fields directly.
     */
    private AppLogConfig() {

    }

    public CacheLimits getNetworkConfig() {
        return networkConfig;
    }

    public CacheLimits getHeaderConfig() {
        return headerConfig;
    }


    public CacheLimits getDataConfig() {
        return dataConfig;
    }

    public AppLogService getService() {
        return service;
    }

    public AppLogDelegate getAppConfig() {
        return appConfig;
    }

    /**
     * Always null here, since the field is private and no code in this class assigns it.
     */
    public CacheLimits getEventConfig() {
        return eventConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Mutable and reusable: calling build again after more setters gives a new config, while
     * configs built earlier keep their values.
     */
    public static class AppLogConfigBuilder {
        private CacheLimits networkConfig;
        private CacheLimits headerConfig;
        private CacheLimits dataConfig;
        private AppLogService service;
        private CacheConfig cacheConfig;
        private boolean debugEnabled;
        private AppLogDelegate appConfig;

        public AppLogConfigBuilder setNetworkConfig(CacheLimits networkConfig) {
            this.networkConfig = networkConfig;
            return this;
        }

        public AppLogConfigBuilder setHeaderConfig(CacheLimits headerConfig) {
            this.headerConfig = headerConfig;
            return this;
        }

        public AppLogConfigBuilder setDataConfig(CacheLimits dataConfig) {
            this.dataConfig = dataConfig;
            return this;
        }

        public AppLogConfigBuilder setService(AppLogService service) {
            this.service = service;
            return this;
        }

        public AppLogConfigBuilder setCacheConfig(CacheConfig cacheConfig) {
            this.cacheConfig = cacheConfig;
            return this;
        }

        public AppLogConfigBuilder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public AppLogConfigBuilder setAppConfig(AppLogDelegate appConfig) {
            this.appConfig = appConfig;
            return this;
        }

        /**
         * 构建配置。
         * @return AppLog配置对象
         */
        public AppLogConfig build() {
            // A new object per call, so later changes to the builder never reach a config already
            // returned.
            AppLogConfig config = new AppLogConfig();
            config.appConfig = appConfig;
            config.networkConfig = networkConfig;
            config.dataConfig = dataConfig;
            config.headerConfig = headerConfig;
            config.debugEnabled = debugEnabled;
            config.service = service;
            config.cacheConfig = cacheConfig;
            return config;
        }
    }

}
