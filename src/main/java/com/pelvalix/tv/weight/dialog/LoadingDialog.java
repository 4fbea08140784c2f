/*
 * Shows a fixed-height dialog with a looping-style loading animation that starts as soon as its
 * binding is available. Closing it is left to the caller.
 */
package com.pelvalix.tv.weight.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.pelvalix.tv.R;
import com.pelvalix.tv.databinding.DialogDownloadLoadingBinding;

public class LoadingDialog extends BaseBindingDialog<DialogDownloadLoadingBinding> {
    Activity activity;

    public LoadingDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }
    @Override
    public void onBindingCreated(@NonNull DialogDownloadLoadingBinding binding) {
        setHeightRes(R.dimen.dp_223);
        // The animation starts here, once the views exist. Nothing in this class stops it.
        binding.lavLoading.playAnimation();
    }
}
