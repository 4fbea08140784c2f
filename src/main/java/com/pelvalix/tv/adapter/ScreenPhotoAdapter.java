/*
 * Binds each FileData to an item_photo_file row by loading the item's path into icon_item with
 * Glide. The options set the default photo icon as both placeholder and error image, add a corner
 * transformation sized by dp_5 and a dp_104 size, and centerCrop is chained onto the request after
 * them.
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

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ScreenPhotoAdapter extends CastBaseRvAdapter<FileData, BaseViewHolder> {
    public ScreenPhotoAdapter(@NonNull List<FileData> data) {
        super(R.layout.item_photo_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FileData item) {
        ImageView pic = helper.findView(R.id.icon_item);
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.photo_default_icon)
                .transform(new RoundedCornersTransformation(getContext(), getContext().getResources().getDimensionPixelSize(R.dimen.dp_5), 0))
                .error(R.mipmap.photo_default_icon)
                .override(getContext().getResources().getDimensionPixelSize(R.dimen.dp_104));
        Glide.with(getContext())
                .load(item.getPath())
                .apply(options)
                .centerCrop()
                .into(pic);
    }
}
