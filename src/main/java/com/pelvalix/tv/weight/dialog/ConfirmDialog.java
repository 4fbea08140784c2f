package com.pelvalix.tv.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.databinding.DialogExitBinding;
import com.pelvalix.tv.utils.ActivityStackManager;

public class ConfirmDialog extends BaseBindingDialog<DialogExitBinding> {
    private Context context;
    private String title;
    private String text1;
    private String text2;
    private TaskCallback callback;

    public ConfirmDialog(@NonNull Context context, String title, String text1, String text2) {
        super(context);
        this.context = context;
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
    }

    public ConfirmDialog setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onBindingCreated(@NonNull DialogExitBinding binding) {
        binding.tvTitle.setText(title);
        binding.tv1.setText(text1);
        binding.tv2.setText(text2);

        binding.tv1.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The first button's action depends on its label text, compared
                // case-insensitively, so the label passed in must match one of these words exactly
                // or a tap does nothing.
                if ("Cancel".equalsIgnoreCase(text1)) {
                    ConfirmDialog.this.dismiss();
                } else if ("Disconnect".equalsIgnoreCase(text1)) {
                    // The dialog is dismissed before the callback runs, so the callback does not
                    // need to close it.
                    ConfirmDialog.this.dismiss();
                    if (callback != null) {
                        callback.success();
                    }
                } else if ("Yes".equalsIgnoreCase(text1)) {
                    ConfirmDialog.this.dismiss();
                    if (callback != null) {
                        callback.success();
                    }
                } else if ("Quit".equalsIgnoreCase(text1)) {
                    ConfirmDialog.this.dismiss();
                    // Quit closes every activity on the stack and then records a leave event,
                    // instead of using the callback.
                    ActivityStackManager.finishAllActivities();
                    EventTracker.INSTANCE.trackEvent("LeaveInterface");
                }
            }
        });
        binding.tv2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The second button only ever dismisses, and only when its label is Cancel or No;
                // it never calls the callback.
                if ("Cancel".equalsIgnoreCase(text2) || "No".equalsIgnoreCase(text2)) {
                    ConfirmDialog.this.dismiss();
                }
            }
        });
        setHeightRes(R.dimen.dp_223);
    }
}
