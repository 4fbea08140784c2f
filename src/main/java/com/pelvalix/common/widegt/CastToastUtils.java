/*
 * Shows messages as toasts built from the custom_toast layout, using BaseApp's context so callers
 * need no Context of their own.
 */
package com.pelvalix.common.widegt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvalix.common.BaseApp;
import com.pelvalix.common.R;

public class CastToastUtils {

    /**
     * Shows msg in the custom_toast layout; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1).
     */
    public static void showToast(String msg, int duration) {
        Context context = BaseApp.getContext();
        // Inflated with no parent since the toast hosts the view; the layout must contain a
        // TextView with id tv_msg.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
