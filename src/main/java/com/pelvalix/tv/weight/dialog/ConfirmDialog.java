/*
 * Builds a two-button confirmation dialog whose title and labels are supplied by the caller. The
 * labels are stored at construction and applied once the binding exists. Each button's action is
 * then chosen by matching its own label text, case-insensitively, against a fixed set of words.
 */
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
    private String firstButtonText;
    private String secondButtonText;
    private TaskCallback callback;

    public ConfirmDialog(@NonNull Context context, String title, String firstButtonText, String secondButtonText) {
        super(context);
        this.context = context;
        this.title = title;
        this.firstButtonText = firstButtonText;
        this.secondButtonText = secondButtonText;
    }

    /**
     * Returns this for chaining. The callback is consulted only by the first button, and only when
     * its label is "Disconnect" or "Yes".
     */
    public ConfirmDialog setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onBindingCreated(@NonNull DialogExitBinding binding) {
        binding.tvTitle.setText(title);
        binding.tv1.setText(firstButtonText);
        binding.tv2.setText(secondButtonText);

        binding.tv1.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The action depends on the label, not on the button. For example, "quit" on the
                // first button goes to the Quit branch. A label matching none of the four words,
                // including null, makes the click do nothing.
                if ("Cancel".equalsIgnoreCase(firstButtonText)) {
                    ConfirmDialog.this.dismiss();
                } else if ("Disconnect".equalsIgnoreCase(firstButtonText)) {
                    // The dialog is dismissed before the callback runs, so the callback sees it
                    // already closed.
                    ConfirmDialog.this.dismiss();
                    if (callback != null) {
                        callback.success();
                    }
                } else if ("Yes".equalsIgnoreCase(firstButtonText)) {
                    ConfirmDialog.this.dismiss();
                    if (callback != null) {
                        callback.success();
                    }
                } else if ("Quit".equalsIgnoreCase(firstButtonText)) {
                    ConfirmDialog.this.dismiss();
                    // Quit closes every activity tracked by ActivityStackManager and then records
                    // a "LeaveInterface" event. It does not use the callback.
                    ActivityStackManager.finishAllActivities();
                    EventTracker.INSTANCE.trackEvent("LeaveInterface");
                }
            }
        });
        binding.tv2.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // Only "Cancel" or "No" closes the dialog from the second button. Any other label
                // leaves the second button with no effect.
                if ("Cancel".equalsIgnoreCase(secondButtonText) || "No".equalsIgnoreCase(secondButtonText)) {
                    ConfirmDialog.this.dismiss();
                }
            }
        });
        setHeightRes(R.dimen.dp_223);
    }
}
