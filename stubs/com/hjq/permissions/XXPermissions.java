// Replacement for XXPermissions (com.hjq.permissions), written from this app's calls: checks runtime
// permissions with ContextCompat.checkSelfPermission, asks for them through the activity's result registry
// (which calls ActivityCompat.requestPermissions) and reports to the callbacks; startPermissionActivity opens
// the app's system settings page and reports whether the permissions are held on return.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {
    private static final AtomicInteger KEYS = new AtomicInteger();
    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        launch(activity, new ActivityResultContracts.RequestMultiplePermissions(), permissions, result -> {
            List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
            boolean never = false;
            for (String p : permissions) {
                if (isGranted(activity, p)) {
                    granted.add(p);
                } else {
                    denied.add(p);
                    never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                }
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        });
    }

    public static void startPermissionActivity(Activity activity, String[] permissions, OnPermissionPageCallback callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        launch(activity, new ActivityResultContracts.StartActivityForResult(), intent, result -> {
            if (isGranted(activity, permissions)) callback.onGranted();
            else callback.onDenied();
        });
    }

    /** One-off launch through the activity's result registry; the registration ends with its result. */
    private static <I, O> void launch(Activity activity, ActivityResultContract<I, O> contract, I input,
                                      androidx.activity.result.ActivityResultCallback<O> callback) {
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + KEYS.incrementAndGet(), contract, result -> {
                    launcher[0].unregister();
                    callback.onActivityResult(result);
                });
        launcher[0].launch(input);
    }
}
