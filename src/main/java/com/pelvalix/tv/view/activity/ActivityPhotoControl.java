/*
 * Shows a swipeable set of pictures passed in as JSON and casts the selected one to a connected
 * device over DLNA, with interstitial and native ads around it. initView reads the list and start
 * index; it binds the pager at once when a device is connected, and otherwise after the entry
 * interstitial flow in showAd ends. Each page selection goes through castPicture into play, which
 * retries failed pushes and keeps a failure counter across pictures. Leaving goes through a
 * confirm dialog, a final push with action 1, and then the exit interstitial flow, which finishes
 * the activity. A main-thread handler loads the native ad shortly after every resume.
 */
package com.pelvalix.tv.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSwitchManager;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.JsonUtils;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.tv.adapter.ScreenImageAdapter;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.data.FileData;
import com.pelvalix.tv.databinding.ActivityPicturePreviewBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.weight.dialog.ConfirmDialog;

import org.fourthline.cling.model.action.ActionInvocation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ActivityPhotoControl extends CastBaseActivity<ActivityPicturePreviewBinding> {
    /**
     * The pictures to cast, filled once in initView; the pager adapter is given this same list.
     */
    private List<FileData> beans = new ArrayList<>();
    private ScreenImageAdapter imageAdapter;
    /**
     * Index of the picture last sent by castPicture; onBackPressed sends it again with action 1,
     * so it must stay within beans.
     */
    public int position;
    /**
     * Counts consecutive failed pushes across all pictures; any success resets it to 0.
     */
    int failedCount = 0;
    private ConfirmDialog disconnectDialog;
    private ConfirmDialog exitPageDialog;

    /**
     * Main-looper handler whose only job is the delayed native-ad load; onPause removes that
     * pending load.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = 0;  // 延迟时间，单位：毫秒
    private Runnable runnable = () -> {
        // 调用加载广告的方法
        loadNativeAd();
    };

    /**
     * Runs after the user confirms leaving. Every branch ends in finish(), either at once or after
     * the interstitial closes or fails to show.
     */
    private void showExitAd() {
        if (ActivityStackManager.isActivityVisible) {
            // 上报埋点事件日志
            EventTracker.INSTANCE.trackEvent("VitroInsertScene");
        }
        // 上报埋点事件日志，插屏
        EventTracker.INSTANCE.trackEvent("PicsuccessBackScene");
        InterstitialAdManager.getInstance().onAdUnitChanged("");
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getPictureCastSwitch() == 1) {
            if (!ScreenAdUtils.isCloseAd(this)) {
                if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    EventTracker.INSTANCE.trackEvent("PicsuccessBackReady");
                    AdManager.getInstance().showInterstitialAd(this, "", new AdEventListener() {
                        @Override
                        public void onAdShown(Double ecpm, String placeId) {
                            // 上报埋点事件日志，插屏
                            EventTracker.INSTANCE.trackEvent("PicsuccessBackShow");
                        }

                        @Override
                        public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                            // A load failure does not finish here; only a failure to show
                            // closes the page from this callback.
                            if (!isLoadError) {
                                finish();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Binds the pictures and pushes the current one to the device; the pager is positioned before
     * castPicture so the shown page and the cast picture match.
     */
    private void initAdapter() {
        // Called once from initView or from the showAd callbacks. The list must already be filled,
        // because the adapter is built over beans.
        imageAdapter = new ScreenImageAdapter(this, beans);
        binding.views.setAdapter(imageAdapter);
        binding.views.setCurrentItem(position);
        if (beans.size() > 0) {
            // 执行推送数据到电视接口
            castPicture(position);
            showNotice(true, true);
        }
    }

    /**
     * playAction is 0 when pushing a picture and 1 when leaving the page (see onBackPressed).
     */
    private void play(int position, int playAction) {
        ScreenUtils.play(beans.get(position).getPath(), beans.get(position).getName(), 1, playAction, new ScreenDLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation invocation) {
                failedCount = 0;
                showNotice(true, true);
                EventTracker.INSTANCE.trackEvent("PictureSuccess");
            }

            @Override
            public void onFailure(@Nullable ActionInvocation invocation, int errorCode, @Nullable String msg) {
                failedCount += 1;

                // Failures 1, 2 and 3 each retry the same picture after 500 ms. The fourth
                // consecutive failure stops the retries and shows the toast instead.
                if (failedCount <= 3) {
                    binding.views.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Uses the position given to this play call, not the field, so the
                            // retry goes to the picture that failed. castPicture then sets the
                            // field back to that picture.
                            castPicture(position);
                        }
                    }, 500);
                } else {
                    // This branch is reached again on each later failure until a push succeeds, so
                    // the toast can repeat.
                    showToast();
                    showNotice(false, false);
                }
            }

            @Override
            public void onUpdate(@Nullable ActionInvocation invocation, @Nullable Object... args) {
            }
        });
    }

    /**
     * Runs only through runnable, posted from onResume, so it repeats on every return to the page.
     */
    private void loadNativeAd() {
        if (ActivityStackManager.isActivityVisible) {
            // 上报埋点事件日志，信息流
            EventTracker.INSTANCE.trackEvent("VitroNativeScene");
        }
        // 提前预加载广告位资源
        AdSwitchManager.getInstance().preload("");

        // The ad area is hidden unless isCloseAd is false, remote config is loaded, the
        // picture-cast native switch is 1 and ads are enabled.
        if (!ScreenAdUtils.isCloseAd(this) && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_piccast_switch() == 1 && AdSwitchManager.getInstance().isEnabled()) {
            // The listener overrides nothing, so ad events cause no extra action here.
            AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Entry counterpart of showExitAd, used when no device is connected. Every path ends in
     * initAdapter, so the pictures never bind before the ad closes, fails to show, or is skipped.
     */
    private void showAd() {
        if (ActivityStackManager.isActivityVisible) {
            // 上报埋点事件日志
            EventTracker.INSTANCE.trackEvent("VitroInsertScene");
        }
        // 上报埋点事件日志，插屏
        EventTracker.INSTANCE.trackEvent("PicsuccessScene");
        InterstitialAdManager.getInstance().onAdUnitChanged("");
        // Gated by a different remote switch (getPiccast_switch) than the exit ad
        // (getPictureCastSwitch).
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getPiccast_switch() == 1) {
            if (!ScreenAdUtils.isCloseAd(this)) {
                // Only an interstitial that is already loaded is shown. Otherwise the pictures
                // bind at once without waiting for one to load.
                if (InterstitialAdManager.getInstance().isAdLoaded()) {
                    EventTracker.INSTANCE.trackEvent("PicsuccessReady");
                    AdManager.getInstance().showInterstitialAd(this, "", new AdEventListener() {
                        @Override
                        public void onAdShown(Double ecpm, String placeId) {
                            // 上报埋点事件日志，插屏
                            EventTracker.INSTANCE.trackEvent("PicsuccessShow");
                            AdManager.getInstance().logFirstLocation("PiccastReturn");
                        }

                        @Override
                        public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                            // An ad that fails to show lets the pictures come at once.
                            if (!isLoadError) {
                                // A load failure does not bind here; only a failure to show binds
                                // the pictures from this callback.
                                initAdapter();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            initAdapter();
                        }
                    });
                } else {
                    initAdapter();
                }
            } else {
                initAdapter();
            }
        } else {
            initAdapter();
        }
    }

    final void showNotice(boolean isShow, boolean haveDatas) {
        binding.views.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * View.post queues the Toast on the UI thread, whichever thread the DLNA failure callback runs
     * on.
     */
    final void showToast() {
        binding.title.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityPhotoControl.this, "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The only path that pushes action 0. Both initAdapter and page selection go through it, so
     * the position field always tracks the last pushed picture.
     */
    final void castPicture(int position) {
        this.position = position;
        play(position, 0);
    }

    @Override
    protected void initView() {
        setStatusBarColor(true, false, Color.parseColor("#000000"));

        if (getIntent() != null) {
            // TypeToken keeps the generic element type, so the JSON becomes a List of FileData
            // rather than untyped maps.
            Type listType = new TypeToken<List<FileData>>() {
            }.getType();
            beans.clear();
            beans.addAll(JsonUtils.fromJson(getIntent().getStringExtra("pictures"), listType));

            // Defaults to 0 when the extra is absent. With an empty list no push happens, because
            // initAdapter checks the size.
            position = getIntent().getIntExtra("position", 0);
        }

        binding.iconBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                onBackPressed(); // 返回按钮点击事件
            }
        });
        binding.ivDeviceStatus.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                if (CastDeviceManager.INSTANCE.getConnectedDevice() != null) {
                    String name = CastDeviceManager.INSTANCE.getConnectedDevice().getDeviceName();
                    // A new dialog is built on each tap and names the currently connected device.
                    disconnectDialog = new ConfirmDialog(ActivityPhotoControl.this, "Connect to " + name, "Disconnect", "Cancel");
                    if (!disconnectDialog.isShowing() && !isFinishing()) {
                        disconnectDialog.show();
                    }
                    disconnectDialog.setCallback(new TaskCallback() {
                        @Override
                        public void success() {
                            // Clears the stored device and stops playback before closing the page,
                            // without going through the exit dialog or the exit ad.
                            CastDeviceManager.INSTANCE.setDevice(null);
                            ScreenUtils.stop();
                            finish();
                        }
                    });
                }

            }
        });
        // Here the pictures bind right away; the else branch binds them only when the interstitial
        // flow ends.
        if (CastDeviceManager.INSTANCE.isConnected()) {
            //没有连接设备的时候需要展示广告
            initAdapter();
        } else {
                showAd();
        }

        binding.views.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe pushes the newly selected picture. The failure counter is not reset,
                // so earlier failures still count toward the limit of three retries.
                castPicture(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The dialog replaces the default back behaviour. The page stays open unless the user
        // confirms.
        exitPageDialog = new ConfirmDialog(this, "Do you want exit this page?", "Yes", "No");
        if (!exitPageDialog.isShowing() && !isFinishing()) {
            exitPageDialog.show();
        }
        exitPageDialog.setCallback(new TaskCallback() {
            @Override
            public void success() {
                // Sends the current picture, if there is one, with type 1 before the exit ad flow,
                // which then finishes the page.
                if (beans.size() > 0) {
                    play(position, 1);
                }
                showExitAd();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showNotice(false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 移除待执行的任务，避免在Activity不可见时执行加载广告
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdSwitchManager.getInstance().isEnabled()) {
            delayTime = 100;
        }
        // 延迟执行任务，之后的延迟时间为1秒
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }
}
