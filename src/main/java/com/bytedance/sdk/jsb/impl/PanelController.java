package com.bytedance.sdk.jsb.impl;

/**
 * Methods ending in At take an item index; the rest act on the whole panel.
 */
public interface PanelController {
    void resume();

    void pause();

    void reset();

    void select();

    void expand();

    void collapse();

    /**
     * Called by InterceptorChain.proceed before the interceptors run; ClickInterceptor then calls
     * resume.
     */
    void open();

    void setAnimated(boolean isAnimated);

    /**
     * @param position 项的索引
     */
    void openAt(int position);

    /**
     * No rule is given here for whether start or end of openRange is inclusive, or for an
     * out-of-range position.
     */
    void close();

    /**
     * @param position 项的索引
     */
    void closeAt(int position);

    /**
     * @param position 项的索引
     */
    void resumeAt(int position);

    /**
     * @param position 项的索引
     */
    void pauseAt(int position);

    /**
     * @param position 项的索引
     */
    void resetAt(int position);

    /**
     * @param position 项的索引
     */
    void selectAt(int position);

    /**
     * @param position 项的索引
     */
    void expandAt(int position);

    /**
     * 在范围内打开
     * @param start 开始索引
     * @param end 结束索引
     * @param isAnimated 是否使用动画
     */
    void openRange(int start, int end, boolean isAnimated);
}
