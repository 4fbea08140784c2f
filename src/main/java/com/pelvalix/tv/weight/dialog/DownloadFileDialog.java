/*
 * Lists downloadable items full screen and reports the tapped item's itag to a ProgressCallback.
 * The same list backs both the adapter and the click handler, so positions from the adapter index
 * directly into it. Close dismisses the dialog, and the problem icon reveals an extra text view.
 */
package com.pelvalix.tv.weight.dialog;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.adapter.ScreenDownloadAdapter;
import com.pelvalix.tv.callback.ProgressCallback;
import com.pelvalix.tv.data.DownloadData;
import com.pelvalix.tv.databinding.DialogDownloadBinding;

import java.util.List;

public class DownloadFileDialog extends BaseBindingDialog<DialogDownloadBinding> {
    private Activity activity;
    private ScreenDownloadAdapter adapter;
    private ProgressCallback callback;
    /**
     * The adapter and the item click handler share this list. If it changes without the adapter
     * being notified, a click position may point at a different item or fall out of range.
     */
    private List<DownloadData> dataList;

    public DownloadFileDialog(@NonNull Activity activity, List<DownloadData> dataList) {
        super(activity);
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public void onBindingCreated(@NonNull DialogDownloadBinding binding) {
        setFullScreen();
        adapter = new ScreenDownloadAdapter(dataList);
        binding.rvList.setAdapter(adapter);
        binding.rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (callback != null) {
                    // The callback receives only the itag of the item at the clicked position, not
                    // the whole item. Without a callback, taps are ignored.
                    callback.onProgress(dataList.get(position).getItag());
                }
            }
        });
        binding.ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                dismiss();
            }
        });
        binding.ivProblem.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // This only makes text2 visible. Nothing in this class hides it again while the
                // dialog is open.
                binding.text2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns this for chaining. It is read at click time, so setting it after the dialog is shown
     * still takes effect.
     */
    public DownloadFileDialog setCallback(ProgressCallback callback) {
        this.callback = callback;
        return this;
    }


}
