/*
 * Shows the system screen-cast guide: a back button that closes the page, and a bottom native ad.
 * On every resume a main-thread handler schedules loadNativeAd, and onPause drops any load still
 * pending, so the ad logic runs only while the page is in front.
 */
package com.pelvalix.tv.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSwitchManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.databinding.ActivitySystemCastGuideBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;

public class ActivitySystemCastGuide extends CastBaseActivity<ActivitySystemCastGuideBinding> {

    private Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = 0;  // 延迟时间，单位：毫秒
    /**
     * Wraps loadNativeAd so that the same Runnable instance can be posted in onResume and removed
     * in onPause.
     */
    private Runnable runnable = () -> {
        // 调用加载广告的方法
        loadNativeAd();
    };

    private void loadNativeAd() {
        if (ActivityStackManager.isActivityVisible) {
            // 上报埋点事件日志，信息流
            EventTracker.INSTANCE.trackEvent("VitroNativeScene");
        }
        // 提前预加载广告位资源
        AdSwitchManager.getInstance().preload("");

        // The ad area is hidden unless isCloseAd is false, remote config is loaded, the
        // guide-bottom switch is 1 and ads are enabled.
        if (!ScreenAdUtils.isCloseAd(this) && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNaguideMirrorBottom() == 1 && AdSwitchManager.getInstance().isEnabled()) {
            // The listener overrides nothing, so ad events trigger nothing on this page.
            AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
            });
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(@Nullable Intent intent) {

        // Back closes the guide directly, with no confirm dialog and no interstitial.
        binding.backIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        // Traced: with ads enabled, each resume waits 100 ms. With ads disabled, the first resume
        // waits 0 ms and later resumes wait 1000 ms.
        if (AdSwitchManager.getInstance().isEnabled()) {
            delayTime = 100;
        }
        // 延迟执行任务，之后的延迟时间为1秒
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }
}
