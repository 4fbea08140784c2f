/*
 * Shows the file guide screen, whose back icon closes it, and decides after each resume whether a
 * native ad fills the bottom ad container. onResume posts showGuideAd on a main-thread handler and
 * onPause removes it, so the check only runs while the screen is in front. The ad shows only when
 * ads aren't closed, remote config exists with its guide-bottom flag at 1, and an ad is ready.
 * Every other case hides the container.
 */
package com.pelvalix.tv.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSceneManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.databinding.ActivityFileGuideBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;

public class ActivityFileGuide extends CastBaseActivity<ActivityFileGuideBinding> {
    private int delayTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so onPause can remove this exact instance before it runs.
     */
    private Runnable runnable = () -> showGuideAd();

    private void showGuideAd() {
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroNativeScene");
        }
        AdSceneManager.getInstance().setScene("");
        if (!ScreenAdUtils.isCloseAd(this)) {
            if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNaguideFileBottom() == 1) {
                if (AdSceneManager.getInstance().isAdReady()) {
                    AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
                    });
                } else {
                    binding.adLayout.setVisibility(View.GONE);
                }
            } else {
                binding.adLayout.setVisibility(View.GONE);
            }

        } else {
            binding.adLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData(@Nullable Intent intent) {
        binding.backIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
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
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdSceneManager.getInstance().isAdReady()) {
            // The first resume posts after 0 ms, or after 100 ms if an ad is already ready.
            delayTime = 100;
        }
        handler.postDelayed(runnable, delayTime);
        // Later resumes wait 1000 ms unless an ad is ready at that point.
        delayTime = 1000;
    }


}
