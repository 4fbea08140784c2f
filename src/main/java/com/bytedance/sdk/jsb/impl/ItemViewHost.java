package com.bytedance.sdk.jsb.impl;

import android.view.View;

/**
 * The view that hosts the items: reports their clicks and index changes to its event listener.
 */
public interface ItemViewHost extends ItemHolder<View> {
    /**
     * The event carries no data of its own.
     */
    void setEvent(ItemEvent itemEvent);
}
