package com.bytedance.sdk.jsb.impl;

import android.view.View;

/**
 * 元素事件监听
 */
public interface ItemEventListener {

    /**
     * 元素被点击
     *
     * @param view
     */
    void onItemClick(View view, ItemInfo itemInfo);

    /**
     * 当前索引改变
     *
     * @param currentIndex
     */
    void onIndexChanged(int currentIndex);
}
