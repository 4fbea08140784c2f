/*
 * Home screen fragment that sends each button tap to another screen and fills an ad slot with a
 * native ad. Taps go through SafeClickListener handlers set up in initView; the file buttons open
 * one list screen, while the web buttons log an event before opening a page. The ad refresh runs
 * on a main-thread handler: onResume posts it after a delay, and onPause removes it and clears the
 * ad loader's listener.
 */
package com.pelvalix.tv.view.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdLoader;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseFragment;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.databinding.FragmentHomeBinding;
import com.pelvalix.tv.utils.ActivityNavigator;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.view.activity.ActivityFileList;
import com.pelvalix.tv.view.activity.ActivityMain;
import com.pelvalix.tv.view.activity.ActivityMoreWebActivity;
import com.pelvalix.tv.view.activity.ActivitySystemConnect;

public class MainFragment extends CastBaseFragment<FragmentHomeBinding> {
    /**
     * Request code passed when opening the connect screen, so a result coming back from that
     * screen can be matched to it.
     */
    public static final int SYSTEM_CONNECT = 10001;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Delay in milliseconds for the next posted refresh; 0 until the first onResume, which then
     * sets it to 1000.
     */
    private int delayTime = 0;
    /**
     * Kept as a single instance because onPause's removeCallbacks only cancels the same runnable
     * object that onResume posted.
     */
    private Runnable runnable = this::refreshAdLayout;

    public static MainFragment newInstance() {
        return new MainFragment();
    }


    /**
     * Shows the native ad only when ads are not closed and remote config has na_main_switch equal
     * to 1; otherwise the slot is hidden. If no ad is ready after the load call, showing waits for
     * the loader's onAdLoaded callback.
     */
    private void refreshAdLayout() {
        // The scene event is logged only while the activity is visible, and before any check on
        // whether ads are shown.
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.trackEvent("VitroNativeScene");
        }

        // A null remote config counts as switched off, and checking it first keeps
        // getNa_main_switch from being called on null.
        if (ScreenAdUtils.isCloseAd(getActivity()) || ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null || ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_main_switch() != 1) {
            viewBinding.adLayout.setVisibility(View.GONE);
            return;
        }

        AdLoader.getInstance().loadAd("");
        if (!AdLoader.getInstance().isAdLoaded()) {
            // The loader is shared, so setting this listener replaces any earlier one; onPause
            // sets it back to null so this fragment stops waiting while paused.
            AdLoader.getInstance().setAdEventListener(new AdEventListener() {
                @Override
                public void onAdLoaded(String sceneId) {
                    if (AdLoader.getInstance().isAdLoaded()) {
                        AdManager.getInstance().showNativeAd(getActivity(), viewBinding.adLayout, "", false, new AdEventListener() {
                        });
                    }
                }
            });
        } else if (AdLoader.getInstance().isAdLoaded()) {
            AdManager.getInstance().showNativeAd(getActivity(), viewBinding.adLayout, "", false, new AdEventListener() {
            });
        }
    }

    @Override
    protected void initView() {
        viewBinding.iconSetting.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Guards against taps that arrive after the fragment has left its activity; the
                // drawer opens only when the host is ActivityMain.
                if (getActivity() == null) {
                    return;
                }
                if (getActivity() instanceof ActivityMain) {
                    ((ActivityMain) getActivity()).toggleDrawer();
                }
            }
        });

        viewBinding.photoBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                // Photo, video and music all open the same file list screen; only the title extra
                // tells them apart.
                Intent intent = new Intent(getActivity(), ActivityFileList.class);
                intent.putExtra("title", getString(R.string.photo));
                ActivityNavigator.startActivityWithIntent(getActivity(), intent);
            }
        });
        viewBinding.videoBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityFileList.class);
                intent.putExtra("title", getString(R.string.video));
                ActivityNavigator.startActivityWithIntent(getActivity(), intent);
            }
        });
        viewBinding.musicBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                Intent intent = new Intent(getActivity(), ActivityFileList.class);
                intent.putExtra("title", getString(R.string.music));
                ActivityNavigator.startActivityWithIntent(getActivity(), intent);
            }
        });
        viewBinding.llConnect.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                EventTracker.INSTANCE.trackEvent("ClickMirror");
                ActivityNavigator.startActivityForResult(getActivity(), ActivitySystemConnect.class, SYSTEM_CONNECT);
            }
        });

        viewBinding.googleBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                EventTracker.INSTANCE.trackEvent("AccessAore");
                startActivity(new Intent(getContext(), ActivityMoreWebActivity.class));
            }
        });
        viewBinding.youtubeBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                EventTracker.INSTANCE.trackEvent("AccessYoutube");
                // The YouTube URL string is passed twice, followed by a fixed display name.
                ActivityNavigator.startWebViewNet(getActivity(), getString(R.string.youtube_url), getString(R.string.youtube_url), "Youtube");
            }
        });
        viewBinding.tiktokBtn.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                EventTracker.INSTANCE.trackEvent("AccessTikTok");
                ActivityNavigator.startWebViewNet(getActivity(), getString(R.string.tiktok_url), getString(R.string.tiktok_url), "Tiktok");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a refresh that has not run yet and the wait for a loading ad, so neither runs while
        // the fragment is paused. onResume posts a fresh one.
        handler.removeCallbacks(runnable);
        AdLoader.getInstance().setAdEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh quickly when an ad is already loaded; later resumes wait one second.
        if (AdLoader.getInstance().isAdLoaded()) {
            delayTime = 100;
        }
        // Example: the first resume with no ad loaded posts at 0 ms; a later resume with no ad
        // loaded posts at 1000 ms; any resume with an ad loaded posts at 100 ms.
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }
}
