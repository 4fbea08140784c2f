package com.bytedance.sdk.jsb.impl;

import android.view.View;

/**
 * Receives the holder rather than the clicked View, so it can read the holder's index and view.
 */
public interface ItemActionListener {
    /**
     * 当某个项被点击
     *
     * @param itemViewHost 参数
     */
    void onItemClick(ItemHolder<? extends View> itemViewHost, ItemInfo itemInfo);

    /**
     * 指针改变
     *
     * @param currentIndex
     */
    void onItemPositionChanged(int currentIndex);
}
