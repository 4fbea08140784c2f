package com.pelvalix.tv.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AppOpenAdManager;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.data.ScreenConfigData;
import com.pelvalix.tv.databinding.ActivityStartBinding;
import com.pelvalix.tv.receiver.notification.NotificationConstants;
import com.pelvalix.tv.utils.ActivityNavigator;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.UrlConstants;

/**
 * Launcher and splash. Cold start (and every notification, isChanged=false): splash, the app-open
 * ad when one is ready and switched on, then ActivityMain with the notification_type passed on.
 * Hot start (isChanged=true, from ActivityStackManager): splash and ad only, then back.
 */
public class ActivityWelcome extends CastBaseActivity<ActivityStartBinding> {
    /** How long the splash shows, which is also the time the app-open ad has to load. */
    private static final long SPLASH_MILLIS = 1500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isHotStart;
    private int notificationType;
    private boolean done;

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected void initData(@Nullable Intent intent) {
        isHotStart = intent != null && intent.getBooleanExtra("isChanged", false);
        notificationType = intent == null ? -1 : intent.getIntExtra(NotificationConstants.KEY_TYPE, -1);
        binding.tvLoading.playAnimation();
        binding.tvAgree.setVisibility(View.GONE);
        ScreenConfigData config = ScreenRemoteConfigManager.INSTANCE.getRemoteConfig();
        binding.llPrivacy.setVisibility(config != null && config.getPolicy_switch() == 1 ? View.VISIBLE : View.GONE);
        binding.tvPrivacy.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ActivityNavigator.startWebView(ActivityWelcome.this, binding.tvPrivacy.getText().toString(), UrlConstants.PRIVACY_POLICY_URL);
            }
        });
        binding.tvTerms.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ActivityNavigator.startWebView(ActivityWelcome.this, binding.tvTerms.getText().toString(), UrlConstants.SERVICE_URL);
            }
        });
        AppOpenAdManager.getInstance().loadAd(this, com.pelvalix.tv.AppConfig.adUnitIdSplash);
        handler.postDelayed(this::showSplashAd, SPLASH_MILLIS);
    }

    /**
     * Shows the app-open ad when its switch (hot or cold start) is on, ads are not closed for this
     * install and one is loaded; otherwise goes on at once.
     */
    private void showSplashAd() {
        ScreenConfigData config = ScreenRemoteConfigManager.INSTANCE.getRemoteConfig();
        boolean switchOn = config != null && (isHotStart ? config.getCutting_splash() : config.getLaunch_splash()) == 1;
        if (!switchOn || ScreenAdUtils.isCloseAd(this) || !AppOpenAdManager.getInstance().isAdReady()) {
            next();
            return;
        }
        AdManager.getInstance().showSplashAd(this, new AdEventListener() {
            @Override
            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                next();
            }

            @Override
            public void onAdClosed() {
                next();
            }
        });
    }

    private void next() {
        if (done || isFinishing()) {
            return;
        }
        done = true;
        if (!isHotStart) {
            Intent main = new Intent(this, ActivityMain.class);
            if (notificationType != -1) {
                main.putExtra(NotificationConstants.KEY_TYPE, notificationType);
            }
            startActivity(main);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
