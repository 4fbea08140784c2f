package com.pelvalix.ad;

/**
 * All methods have empty defaults, so listeners override only the ones they need.
 */
public interface AdEventListener {
    /**
     * 广告开始请求
     */
    default void onAdLoadStart() {
    }

    /**
     * 广告加载成功
     *
     * @param network 中介适配器类名
     */
    default void onAdLoaded(String network) {
    }

    /**
     * 广告显示成功
     *
     * @param revenue 广告收益
     * @param network 中介适配器类名
     */
    default void onAdShown(Double revenue, String network) {
    }

    /**
     * 广告加载失败
     *
     * @param error 错误
     * @param isLoadError true - 加载失败，false - 显示失败
     */
    default void onAdFailed(AdErrorInfo error,boolean isLoadError) {
    }

    /**
     * 广告关闭
     * The managers fire this; it goes on to onAdClosed, the name the app's listeners override.
     */
    default void onAdDismissed() {
        onAdClosed();
    }

    default void onAdClosed() {
    }

    /**
     * 广告点击
     */
    default void onAdClicked() {
    }
}
