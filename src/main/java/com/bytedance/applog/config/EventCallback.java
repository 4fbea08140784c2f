package com.bytedance.applog.config;

/**
 * AppLog事件回调接口。
 */
public interface EventCallback {

    /**
     * 某个事件回调
     * @param event AppLog事件
     * @param eventType 事件类型
     */
    void onEvent(String event, String eventType);

}
