/*
 * Binds each FileData to one item_audio_file row, filling the name, size and duration text and
 * putting the same audio icon in icon_item.
 */
package com.pelvalix.tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.tv.R;
import com.pelvalix.tv.data.FileData;

import java.util.List;

public class ScreenAudioAdapter extends CastBaseRvAdapter<FileData, BaseViewHolder> {

    public ScreenAudioAdapter(@NonNull List<FileData> data) {
        super(R.layout.item_audio_file, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FileData data) {
        helper.setText(R.id.name, data.getName());
        helper.setText(R.id.size, data.getSize());
        helper.setText(R.id.duration, data.getTime());
        ImageView imageView = helper.findView(R.id.icon_item);
        // The icon is set on every bind, so a recycled row never keeps an image it showed for
        // another item.
        imageView.setImageResource(R.mipmap.ic_audio);
    }
}
