/*
 * Gives access to an item's view and index, and a slot for the listener that receives its click
 * and index events.
 */
package com.bytedance.sdk.jsb.impl;

import android.view.View;

public interface ItemHolder<T extends View> {
    /**
     * 获取View
     */
    T getView();

    /**
     * 设置事件监听
     *
     * @param itemEventListener
     */
    void setEventListener(ItemEventListener itemEventListener);

    /**
     * 获取索引ID
     */
    int getIndex();
}
