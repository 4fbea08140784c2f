/*
 * Shows toasts through one shared Toast instance. Each call cancels the toast still on screen and
 * builds a new one from the application context, so no Activity reference is kept.
 */
package com.pelvalix.tv.utils;

import android.content.Context;
import android.widget.Toast;


public class ToastUtils {

    private static Toast toast;

    public static void showLongToast(Context context, String str) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
        }
        toast.setText(str);
        toast.show();
    }

    /**
     * Same as showLongToast but with the short duration.
     */
    public static void showShortToast(Context context, String str) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT);
        }
        toast.setText(str);
        toast.show();
    }

}
