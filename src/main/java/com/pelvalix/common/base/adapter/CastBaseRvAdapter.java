package com.pelvalix.common.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Single-layout list adapter of the app: one row layout for every item.
 */
public abstract class CastBaseRvAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * layoutResId is the row layout for every item; data is the initial list.
     */
    public CastBaseRvAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
