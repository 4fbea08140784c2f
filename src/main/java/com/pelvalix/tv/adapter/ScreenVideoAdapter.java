/*
 * Binds each FileData to an item_video_file row. The duration text comes from getTime, and Glide
 * loads a thumbnail from the item's path into icon_item.
 */
package com.pelvalix.tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.tv.R;
import com.pelvalix.tv.data.FileData;

import java.util.List;

public class ScreenVideoAdapter extends CastBaseRvAdapter<FileData, BaseViewHolder> {
    public ScreenVideoAdapter(@NonNull List<FileData> data) {
        super(R.layout.item_video_file, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, FileData item) {
        helper.setText(R.id.duration, item.getTime());
        ImageView pic = helper.findView(R.id.icon_item);
        // The default video icon covers both the loading and the failed state, and a single
        // override value asks for a dp_104 square before centerCrop.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.video_default_icon)
                .error(R.mipmap.video_default_icon)
                .override(getContext().getResources().getDimensionPixelSize(R.dimen.dp_104));
        Glide.with(getContext())
                .load(item.getPath())
                .apply(options)
                .centerCrop()
                .into(pic);
    }
}
