// Replacement for XXPermissions under the obfuscated names this app calls (com.hjq.permissions): the same
// check, request and settings-page flow as XXPermissions in this folder.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class HxuYzu10eHxuYzu426u10e {
    private final XXPermissions request;

    private HxuYzu10eHxuYzu426u10e(Activity activity) {
        request = XXPermissions.with(activity);
    }

    public static boolean ffzYgNćffzYgNћć(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    public static HxuYzu10eHxuYzu426u10e xiIsRŊxiIsRЪŊ(Activity activity) {
        return new HxuYzu10eHxuYzu426u10e(activity);
    }

    public HxuYzu10eHxuYzu426u10e T1bCsđT1bCsңđ(String... permissions) {
        request.permission(permissions);
        return this;
    }

    public void qywWGNĔqywWGNݣĔ(vb3bFku102vb3bFku7b0u102_2 callback) {
        request.request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                callback.wcCqtdāwcCqtd࠘ā(permissions, all);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                callback.rOVw2mĀrOVw2mӏĀ(permissions, never);
            }
        });
    }

    public static void mMjHmĢmMjHmतĢ(Activity activity, String[] permissions, HoVGcu103HoVGcu3d2u103_2 callback) {
        XXPermissions.startPermissionActivity(activity, permissions, new OnPermissionPageCallback() {
            @Override
            public void onGranted() {
                callback.onGranted();
            }

            @Override
            public void onDenied() {
                callback.rOVw2mĀrOVw2mӏĀ();
            }
        });
    }
}
