package com.pelvalix.tv.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.tv.R;

import java.util.List;

/**
 * Shows one device per row by name only.
 */
public class ScreenDeviceAdapter extends CastBaseRvAdapter<ScreenDeviceInfo, BaseViewHolder> {
    public ScreenDeviceAdapter(@NonNull List<ScreenDeviceInfo> data) {
        super(R.layout.item_device, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ScreenDeviceInfo data) {
        helper.setText(R.id.tv_device_name, data.getDeviceName());
        // The status view is not changed here, so it shows whatever the item_device layout
        // defines.
    }
}
