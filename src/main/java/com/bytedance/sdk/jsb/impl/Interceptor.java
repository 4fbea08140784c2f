package com.bytedance.sdk.jsb.impl;

/**
 * Interceptors run in list order; the first whose intercept returns true stops the walk.
 */
public interface Interceptor {
    /**
     * Action的拦截方法，相当于核心方法，实现它们才能真正完成拦截
     *
     * @param chain 拦截处理者
     * @return true被处理了无需继续拦截
     */
    boolean intercept(Chain chain);

    /**
     * 拦截启动
     */
    void start();

    /**
     * 拦截停止
     */
    void stop();

    /**
     * 取消操作
     */
    void cancel();


    /**
     * Shared state for one pass: the listener and a completed flag that interceptors read and set.
     */
    interface Chain {

        /**
         * 事件监听
         *
         * @param listener
         */
        void setListener(ItemActionListener listener);

        /**
         * 获取事件监听
         *
         * @return ActionListener
         */
        ItemActionListener getListener();

        /**
         * 是否处理完毕
         *
         * @return true处理完毕
         */
        boolean isCompleted();

        /**
         * 设置处理状态
         *
         * @param completed true完成了处理
         */
        void setCompleted(boolean completed);

        /**
         * 是否有下一个Interceptor
         *
         * @param currentInterceptor 当前Interceptor
         * @return TRUE有下一个
         */
        boolean hasNext(Interceptor currentInterceptor);

        /**
         * 处理下一个拦截器的拦截方法
         *
         * @param currentInterceptor 当前的Interceptor
         */
        void proceedFrom(Interceptor currentInterceptor);

        /**
         * Whether another interceptor can take over from the current one (there is a next one).
         */
        boolean isRetryable(Interceptor currentInterceptor);

        /**
         * Hands the work over to the interceptors after the current one.
         */
        void retry(Interceptor currentInterceptor);

        /**
         * 从第一个拦截器开始依次处理拦截方法
         */
        void proceed();
    }
}
