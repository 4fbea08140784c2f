/*
 * Static helpers that build explicit or settings intents and start them from a caller's Context or
 * Activity. The web-view launchers put a title, a URL and optional flags into a Bundle under fixed
 * string keys, and the target activities must read them under the same names. The storage-gated
 * launcher checks two storage permissions through XXPermissions and requests them when they are
 * missing. On a later permanent denial it sends the user to the app's permission settings, and a
 * persisted flag records the first permanent denial.
 */
package com.pelvalix.tv.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.hjq.permissions.XXPermissions;
import com.pelvalix.tv.view.activity.ActivityWebView;
import com.pelvalix.tv.view.activity.ActivityWebViewNet;

import java.util.List;

public class ActivityNavigator {

    /**
     * Request code sent with the notification settings screen, so the calling activity can
     * recognise that screen's return in onActivityResult.
     */
    public static final int NOTIFICATION_SETTINGS_REQUEST_CODE = 10030;

    /**
     * Opens the system notification settings for this app. Any exception while building or
     * starting the intent is caught and printed, so the caller gets no failure signal and no
     * result callback in that case.
     */
    public static void openNotificationSettings(final Activity activity) {
        try {
            Intent intent = new Intent();
            // From API 26 the platform extra EXTRA_APP_PACKAGE names the app. Older releases get
            // the package name and uid under the plain keys app_package and app_uid.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivityForResult(intent, NOTIFICATION_SETTINGS_REQUEST_CODE);
            } else {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                activity.startActivityForResult(intent, NOTIFICATION_SETTINGS_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(" cxx   pushPermission 有问题");
        }
    }

    /**
     * Starts the network web-view screen, with urlType sent under url_type next to title and url.
     */
    public static void startWebViewNet(Context context, String title, String url, String urlType) {
        Intent intent = new Intent(context, ActivityWebViewNet.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("url_type", urlType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the web-view screen with an isNeedShowAD boolean in addition to title and url.
     */
    public static void startWebViewWithAd(Context context, String title, String url, boolean isNeedShowAD) {
        Intent intent = new Intent(context, ActivityWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putBoolean("isNeedShowAD", isNeedShowAD);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivityWithIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Like startWebViewWithAd but without the isNeedShowAD extra, so that key is absent from the
     * extras.
     */
    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, ActivityWebView.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as startWebViewNet plus an isAuto boolean.
     */
    public static void startWebViewNetAuto(Context context, String title, String url, String urlType, boolean isAuto) {
        Intent intent = new Intent(context, ActivityWebViewNet.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("url_type", urlType);
        bundle.putBoolean("isAuto", isAuto);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }

    /**
     * Starts intent at once only when both write and read external storage are granted. Otherwise
     * the launch depends on the permission request's callbacks and may not happen at all.
     */
    public static void startActivityIfStoragePermitted(Activity activity, Intent intent) {
        if (XXPermissions.isGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            activity.startActivity(intent);
        } else {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // The flag is read here, before it is written below, so the first
                            // permanent denial sees false and later ones see true.
                            boolean isFirstPermissionNever = com.luck.picture.lib.tools.SPUtils.getPictureSpUtils()
                                    .getBoolean("isFirstPermissionNever", false); //判断是否首次点了`禁止后不再询问`
                            // Example: the user picks do-not-ask-again once, so never is true and
                            // the flag is false, and nothing opens. On the next attempt never is
                            // true again and the flag is now true, so the settings page opens.
                            if (never) {
                                if (isFirstPermissionNever) {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(activity, new String[]{
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                    }, new OnPermissionPageCallback() {
                                        @Override
                                        public void onGranted() {
                                            // Runs when the settings page returns with the
                                            // permissions now granted, so the original intent
                                            // still launches.
                                            activity.startActivity(intent);
                                        }

                                        @Override
                                        public void onDenied() {
                                            ToastUtils.showLongToast(activity, "You have denied the storage permission,please grant this permission to use this feature");
                                        }

                                    });
                                }

                            }
                            // Stores the flag in the picture library's shared preferences, so it
                            // persists across app launches and across every call of this method.
                            if (never) {
                                com.luck.picture.lib.tools.SPUtils.getPictureSpUtils()
                                        .put("isFirstPermissionNever", true);
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Launches on any grant callback without checking all, so a partial
                            // grant also starts the intent.
                            activity.startActivity(intent);
                        }
                    });
        }
    }

    /**
     * The result comes back to the activity's onActivityResult with requestCode.
     */
    public static void startActivityForResult(Activity activity, Class<?> clazz, int requestCode) {
        activity.startActivityForResult(new Intent(activity, clazz), requestCode);
    }
}
