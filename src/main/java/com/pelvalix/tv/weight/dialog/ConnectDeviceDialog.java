/*
 * A bottom dialog that lists DLNA screen devices found by discovery and connects to the one the
 * user taps. When the binding is ready, it stretches the window to full width and attaches an
 * adapter to deviceList. It shows a cached native ad when allowed and starts discovery. A
 * successful connection is recorded in CastDeviceManager, and showConnectedAd then either shows an
 * interstitial or finishes at once. Finishing means calling the optional callback's success and
 * dismissing on the UI thread. A failed connection calls onCancel and leaves the dialog open.
 */
package com.pelvalix.tv.weight.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.NativeAdCache;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.bean.ScreenDeviceInfo;
import com.pelvalix.dlna.listener.ScreenDLNADeviceConnectListener;
import com.pelvalix.dlna.listener.ScreenDLNARegistryListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.adapter.ScreenDeviceAdapter;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.databinding.DialogConnectDeviceBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.view.activity.ActivityFileList;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceDialog extends BaseBindingDialog<DialogConnectDeviceBinding> {
    /**
     * The adapter holds this same instance, so it is only ever changed in place and never
     * replaced.
     */
    private List<ScreenDeviceInfo> deviceList = new ArrayList<>();
    private ScreenDeviceAdapter deviceAdapter;
    /**
     * Optional; every use checks it for null. The close button and a load failure of the
     * interstitial never call it.
     */
    private TaskCallback callback;
    /**
     * Used for toasts, ad display, the isCloseAd checks and posting dismissal to the UI thread.
     */
    private Activity activity;

    public ConnectDeviceDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Runs after a successful connection. It records the tracking scenes and resets the
     * interstitial ad unit, then either shows an interstitial or finishes the flow right away.
     */
    private void showConnectedAd() {
        if (ActivityStackManager.isActivityVisible) {
            // This extra scene is recorded only while ActivityStackManager.isActivityVisible is
            // true.
            EventTracker.INSTANCE.trackScene("VitroInsertScene");
        }
        EventTracker.INSTANCE.trackScene("DeviceSuccessScene");
        InterstitialAdManager.getInstance().onAdUnitChanged("");
        // An interstitial is only tried when the config is present, the device-success switch is 1
        // and isCloseAd returns false. Every other path ends the same way: ad flag cleared,
        // success called, dialog dismissed.
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getDeviceSuccessSwitch() == 1 && !ScreenAdUtils.isCloseAd(activity)) {
            // If no interstitial has loaded yet, the flow does not wait for one; the else branch
            // below finishes right away.
            if (InterstitialAdManager.getInstance().isAdLoaded()) {
                EventTracker.INSTANCE.trackScene("DeviceSuccessReady");
                AdManager.getInstance().showInterstitialAd(activity, "", new AdEventListener() {
                    @Override
                    public void onAdShown(Double revenue, String adUnitId) {
                        EventTracker.INSTANCE.trackScene("DeviceSuccessShow");
                        // The ad-showing flag is set only when the host is ActivityFileList. The
                        // finish paths below clear it.
                        if (activity instanceof ActivityFileList) {
                            CastDeviceManager.INSTANCE.setAdShowing(true);
                        }
                    }

                    // Success and dismiss run when the ad closes.
                    @Override
                    public void onAdClosed() {
                        if (callback != null) {
                            callback.success();
                        }
                        dismissOnUiThread();
                    }

                    @Override
                    public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                        // A load failure does nothing here: the flag is not cleared, success is
                        // not called and the dialog is not dismissed. Only a failure to show
                        // finishes the flow.
                        if (!isLoadError) {
                            CastDeviceManager.INSTANCE.setAdShowing(false);
                            if (callback != null) {
                                callback.success();
                            }
                            dismissOnUiThread();
                        }
                    }
                });
            } else {
                CastDeviceManager.INSTANCE.setAdShowing(false);
                if (callback != null) {
                    callback.success();
                }
                dismissOnUiThread();
            }
        } else {
            CastDeviceManager.INSTANCE.setAdShowing(false);
            if (callback != null) {
                callback.success();
            }
            dismissOnUiThread();
        }
    }

    /**
     * Activity.runOnUiThread runs dismiss at once when already on the UI thread and queues it
     * otherwise, so any listener can call this.
     */
    private void dismissOnUiThread() {
        activity.runOnUiThread(() -> dismissDialog());
    }

    private void dismissDialog() {
        dismiss();
    }

    private void loadDevices() {
        // Each call, at startup and on every refresh tap, passes a new registry listener to
        // ScreenUtils.initialize.
        ScreenUtils.initialize(activity, new ScreenDLNARegistryListener() {
            @Override
            public void onDevicesChanged(List<ScreenDeviceInfo> devices) {
                if (devices.size() > 0) {
                    // The adapter was built on this same list instance. It is cleared and refilled
                    // in place, then told of the change, so item clicks indexing deviceList stay in step
                    // with what is shown.
                    deviceList.clear();
                    deviceList.addAll(devices);
                    deviceAdapter.notifyDataSetChanged();
                } else {
                    // deviceList is not cleared here, so devices from an earlier non-empty report
                    // stay listed.
                    deviceAdapter.setEmptyView(R.layout.layout_connect_device_empty);
                }
            }
        });
    }

    /**
     * Returns this so the call can be chained after the constructor. The callback is read only
     * when a connection ends or the ad flow finishes.
     */
    public ConnectDeviceDialog setCallback(TaskCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onBindingCreated(@NonNull DialogConnectDeviceBinding binding) {
        // Runs after onCreate has set the content view, so this changes only the window: full
        // width, bottom gravity, slide animation and hidden bars.
        setBottomLayout(true);
        // deviceAdapter is null until this line, so loadDevices must not run earlier. The first
        // discovery call comes later in this method.
        deviceAdapter = new ScreenDeviceAdapter(deviceList);
        binding.rvDevices.setAdapter(deviceAdapter);
        // The preload is started before isAvailable is checked below, so the check sees only an ad
        // that was already cached.
        NativeAdCache.getInstance().preload("");
        // The native ad is shown only when ads are not closed by isCloseAd, the config switch
        // is 1 and a cached ad is ready. Otherwise the ad area is hidden so it takes no space.
        if (!ScreenAdUtils.isCloseAd(activity) && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_device_switch() == 1 && NativeAdCache.getInstance().isAvailable()) {
            AdManager.getInstance().showNativeAd(
                    activity,
                    binding.adLayout, // 传入广告布局
                    "",
                    false,
                    new AdEventListener() {
                    }
            );
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
        binding.rvDevices.setLayoutManager(new LinearLayoutManager(activity));
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // position indexes deviceList directly. Any exception thrown while starting
                    // the connection is caught and shown as the restart toast.
                    ScreenDeviceInfo device = deviceList.get(position);
                    ScreenUtils.connectDevice(device, new ScreenDLNADeviceConnectListener() {
                        @Override
                        public void onConnectSuccess(ScreenDeviceInfo device, int status, int state) {
                            // The connected state and device are recorded before showConnectedAd
                            // runs, so they are set even if the ad flow never finishes.
                            if (!CastDeviceManager.INSTANCE.isConnected()) {
                                CastDeviceManager.INSTANCE.setConnected(true);
                            }
                            CastDeviceManager.INSTANCE.setConnectedDevice(device);
                            Toast.makeText(activity, "Connect " + device.getDeviceName() + " Success", Toast.LENGTH_SHORT).show();
                            adapter.notifyDataSetChanged();
                            showConnectedAd();
                        }

                        @Override
                        public void onConnectFailed(ScreenDeviceInfo screenDeviceInfo, int code) {
                            // After a failure the rows are redrawn and onCancel is called, but the
                            // dialog stays open so the user can pick another device.
                            adapter.notifyDataSetChanged();
                            if (callback != null) {
                                callback.onCancel();
                            }
                            Toast.makeText(activity, "Connect failed", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Connect failed,Please restart App", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.connectRefreshIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                loadDevices();
                // Rotation goes from 0 to 360 degrees over 800 ms. A repeat count of 2 means three
                // turns in all, 2400 ms. It starts at the same time as the new discovery.
                ObjectAnimator rotate = ObjectAnimator.ofFloat(binding.connectRefreshIv, "rotation", 0f, 360f);
                rotate.setDuration(800);
                rotate.setRepeatCount(2);
                rotate.start(); // 开始动画

            }
        });
        // Initial discovery starts only now, after the adapter exists and the layout manager is
        // attached.
        loadDevices();
        binding.dialogCloseIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Closing dismisses the dialog without calling either the callback's success or
                // onCancel.
                dismissOnUiThread();
            }
        });
    }
}
