package com.bytedance.sdk.jsb.impl;

import android.view.View;

/**
 * ItemView绑定监听器
 */
public interface ItemBindListener {
    /**
     * 此方法在ItemView需要数据绑定的时候触发
     *
     * @param view    View
     * @param index   索引
     * @param holder  ItemViewHolder
     */
    void onItemBind(View view, int index, ItemHolder<? extends View> holder);
}
