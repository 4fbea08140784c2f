/*
 * Shows a confirmation dialog for leaving a cast session: the cancel button closes it, and the
 * confirm row hands the decision to a caller-supplied TaskCallback. The dialog does not close
 * itself on confirm, so the callback owner must dismiss it.
 */
package com.pelvalix.tv.weight.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.databinding.DialogExitWebBinding;

public class CastExitDialog extends BaseBindingDialog<DialogExitWebBinding> {
    private Context context;
    private TaskCallback callback;

    public CastExitDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns this so it can be chained after the constructor. The field is read only when the
     * confirm row is clicked, so it can be set any time before then.
     */
    public CastExitDialog setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onBindingCreated(@NonNull DialogExitWebBinding binding) {
        setHeightRes(R.dimen.dp_223);

        binding.tvCancel.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                CastExitDialog.this.dismiss();
            }
        });
        binding.rlYes.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // With no callback set, the confirm click does nothing and the dialog stays open.
                if (callback != null) {
                    callback.success();
                }
            }
        });
    }
}
