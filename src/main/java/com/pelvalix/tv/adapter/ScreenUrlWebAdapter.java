/*
 * Binds each UrlData to an item_web_url row, setting its name as text and the resource id from
 * getIcon as the icon image.
 */
package com.pelvalix.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.tv.R;
import com.pelvalix.tv.data.UrlData;

import java.util.List;

public class ScreenUrlWebAdapter extends CastBaseRvAdapter<UrlData, BaseViewHolder> {

    public ScreenUrlWebAdapter(@NonNull List<UrlData> data) {
        super(R.layout.item_web_url, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UrlData data) {
        helper.setText(R.id.url_name_tv, data.getName());
        helper.setImageResource(R.id.url_icon_tv, data.getIcon());
    }
}
