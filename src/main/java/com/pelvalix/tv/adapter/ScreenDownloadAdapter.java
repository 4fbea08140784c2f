package com.pelvalix.tv.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.tv.R;
import com.pelvalix.tv.data.DownloadData;

import java.util.List;

/**
 * Lists download choices by name and format, with an optional resolution label.
 */
public class ScreenDownloadAdapter extends CastBaseRvAdapter<DownloadData, BaseViewHolder> {
    public ScreenDownloadAdapter(@NonNull List<DownloadData> data) {
        super(R.layout.item_download, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, DownloadData item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_format, item.getFormat());
        // An empty or null resolution hides the label. Setting it visible again is needed because recycled
        // rows may have hidden it before.
        if (!TextUtils.isEmpty(item.getResolution())) {
            helper.setText(R.id.tv_rp, item.getResolution());
            helper.setGone(R.id.tv_rp, false);
        } else {
            helper.setGone(R.id.tv_rp,true);
        }
    }
}
