/*
 * Shows a four-column grid of fixed web destinations and opens the chosen one in a web view, with
 * a native ad slot managed alongside it. initView fills urlBeans once and hands it to the adapter.
 * A tap looks up the entry by position, logs analytics events and navigates. Ad display runs
 * through a Runnable on a main-thread Handler: onResume posts it with a delay, and onPause removes
 * it and clears the loader listener, so ad work follows the screen's lifecycle. showAdsIfNeeded
 * hides the slot when ads are closed or the remote switch is off; otherwise it loads a native ad
 * and shows it now or once loading finishes.
 */
package com.pelvalix.tv.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdLoader;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.tv.R;
import com.pelvalix.tv.adapter.ScreenUrlWebAdapter;
import com.pelvalix.tv.data.UrlData;
import com.pelvalix.tv.databinding.ActivityMoreWebBinding;
import com.pelvalix.tv.utils.ActivityNavigator;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityMoreWebActivity extends CastBaseActivity<ActivityMoreWebBinding> {

    private ScreenUrlWebAdapter urlWebAdapter;

    /**
     * Tile order for the grid; click positions index straight into this list, so it must stay in
     * the same order as what the adapter shows.
     */
    private List<UrlData> urlBeans = new ArrayList<>();

    /**
     * Bound to the main looper so the delayed ad check runs on the UI thread, where the binding
     * views may be changed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Delay in ms for the ad check posted by onResume: 0 on the first resume and 1000 on later
     * ones, or 100 whenever an ad is already loaded at resume time.
     */
    private int delayTime = 0;

    private void showAdsIfNeeded() {
        // Only the event log depends on isActivityVisible; the close, config and load steps below
        // run whether or not the screen is visible.
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroNativeScene");
        }
            // When isCloseAd closes ads, the ad slot is never shown. The layout is hidden and
            // nothing is loaded.
            if (ScreenAdUtils.isCloseAd(ActivityMoreWebActivity.this)) {
                binding.adLayout.setVisibility(View.GONE);
                return;
            }
            // A missing remote config is treated like a switched-off one: the slot shows only when
            // na_main_switch equals 1.
            if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null || ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_main_switch() != 1) {
                binding.adLayout.setVisibility(View.GONE);
                return;
            }
            // loadAd runs before the loaded check, so an ad that is already loaded goes out at
            // once through the else branch, and otherwise the listener below waits for it.
            AdLoader.getInstance().loadAd("");
            // The shared AdLoader holds one listener, so setting it here replaces any listener set
            // earlier.
            if(!AdLoader.getInstance().isAdLoaded()){
                // Wait for the ad to finish loading before showing it
                AdLoader.getInstance().setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded(String placementId) {
                        if(AdLoader.getInstance().isAdLoaded()){
                            AdManager.getInstance().showNativeAd(ActivityMoreWebActivity.this, binding.adLayout, "", false,new AdEventListener(){});
                        }
                    }
                });
            } else {
                // Reached when the ad was already loaded at check time, so the native ad goes into
                // adLayout without waiting.
                if(AdLoader.getInstance().isAdLoaded()){
                    AdManager.getInstance().showNativeAd(ActivityMoreWebActivity.this, binding.adLayout, "", false,new AdEventListener(){});
                }
            }
    }

    /**
     * Kept as a single field instance so that removeCallbacks in onPause matches exactly what
     * onResume posted.
     */
    private Runnable runnable = () -> {
        showAdsIfNeeded();
    };

    @Override
    public boolean isShowBack() {
        return true;
    }

    private void onUrlItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position comes from the adapter's click callback and is used as an index into
            // urlBeans.
            UrlData urlData = urlBeans.get(position);
            EventTracker.INSTANCE.logEvent(urlData.getName());
            // Maps the tile's localized name back to a fixed event label by comparing it with the
            // same string resources initView used. A name that matches no branch keeps the empty
            // label, so the logged event is just Access and the web view gets an empty label.
            String eventName = "";
            if (getString(R.string.url_youtube_text).equals(urlData.getName())) {
                eventName = "Youtube";
            } else if (getString(R.string.url_tiktok_text).equals(urlData.getName())) {
                eventName = "Tiktok";
            } else if (getString(R.string.url_twitch_text).equals(urlData.getName())) {
                eventName = "Twitch";
            } else if (getString(R.string.url_google_text).equals(urlData.getName())) {
                eventName = "Google";
            } else if (getString(R.string.url_livestream_text).equals(urlData.getName())) {
                eventName = "Livestream";
            } else if (getString(R.string.url_primevideo_text).equals(urlData.getName())) {
                eventName = "primevideo";
            } else if (getString(R.string.url_vimeo_text).equals(urlData.getName())) {
                eventName = "Vimeo";
            } else if (getString(R.string.url_buzzvideos_text).equals(urlData.getName())) {
                eventName = "Buzzvideo";
            } else if (getString(R.string.url_imdb_text).equals(urlData.getName())) {
                eventName = "IMDB";
            } else if (getString(R.string.url_soundcloud_text).equals(urlData.getName())) {
                eventName = "Soundcloud";
            } else if (getString(R.string.url_yahoo_text).equals(urlData.getName())) {
                eventName = "Yahoo";
            } else if (getString(R.string.url_espn_text).equals(urlData.getName())) {
                eventName = "ESPN";
            } else if (getString(R.string.url_fox_text).equals(urlData.getName())) {
                eventName = "Fox";
            } else if (getString(R.string.url_youtube_gaming_text).equals(urlData.getName())) {
                eventName = "YTBGame";
            }
            // Example: tapping the Prime Video tile first logs its display name, then
            // Accessprimevideo, and then opens its URL.
            EventTracker.INSTANCE.logEvent("Access" + eventName);
            ActivityNavigator.startWebViewNet(ActivityMoreWebActivity.this, urlData.getUrl(), urlData.getUrl(), eventName);
    }

    @Override
    protected void initView() {
        super.initView();
        // Tiles are added in on-screen order, and the grid fills them row by row, so changing the
        // insertion order moves tiles and also changes which entry a click position refers to.
        UrlData tiktok = new UrlData();
        tiktok.setUrl(getString(R.string.tiktok_url));
        tiktok.setName(getString(R.string.url_tiktok_text));
        tiktok.setIcon(R.mipmap.icon_tiktok);
        urlBeans.add(tiktok);
        UrlData youtube = new UrlData();
        youtube.setUrl(getString(R.string.youtube_url));
        youtube.setName(getString(R.string.url_youtube_text));
        youtube.setIcon(R.mipmap.icon_youtube);
        urlBeans.add(youtube);
        UrlData buzzVideos = new UrlData();
        buzzVideos.setUrl(getString(R.string.buzzvideos_url));
        buzzVideos.setName(getString(R.string.url_buzzvideos_text));
        buzzVideos.setIcon(R.mipmap.icon_buzz_videos);
        urlBeans.add(buzzVideos);
        UrlData google = new UrlData();
        google.setUrl(getString(R.string.google_url));
        google.setName(getString(R.string.url_google_text));
        google.setIcon(R.mipmap.icon_google);
        urlBeans.add(google);
        UrlData soundCloud = new UrlData();
        soundCloud.setUrl(getString(R.string.soundcloud_url));
        soundCloud.setName(getString(R.string.url_soundcloud_text));
        soundCloud.setIcon(R.mipmap.icon_sound_cloud);
        urlBeans.add(soundCloud);
        UrlData yahoo = new UrlData();
        yahoo.setUrl(getString(R.string.yahao_url));
        yahoo.setName(getString(R.string.url_yahoo_text));
        yahoo.setIcon(R.mipmap.icon_yahoo);
        urlBeans.add(yahoo);

        UrlData imdb = new UrlData();
        imdb.setUrl(getString(R.string.imdb_url));
        imdb.setName(getString(R.string.url_imdb_text));
        imdb.setIcon(R.mipmap.icon_imdb);
        urlBeans.add(imdb);
        UrlData twitch = new UrlData();
        twitch.setUrl(getString(R.string.twitch_url));
        twitch.setName(getString(R.string.url_twitch_text));
        twitch.setIcon(R.mipmap.icon_twitch);
        urlBeans.add(twitch);
        UrlData fox = new UrlData();
        fox.setUrl(getString(R.string.fox_url));
        fox.setName(getString(R.string.url_fox_text));
        fox.setIcon(R.mipmap.icon_fox);
        urlBeans.add(fox);
        UrlData livestream = new UrlData();
        livestream.setUrl(getString(R.string.livestream_url));
        livestream.setName(getString(R.string.url_livestream_text));
        livestream.setIcon(R.mipmap.icon_livestream);
        urlBeans.add(livestream);
        UrlData espn = new UrlData();
        espn.setUrl(getString(R.string.espn_url));
        espn.setName(getString(R.string.url_espn_text));
        espn.setIcon(R.mipmap.icon_espn);
        urlBeans.add(espn);
        // YouTube Gaming is added before Vimeo and Prime Video, so it shows as the 12th tile.
        UrlData youtubeGaming = new UrlData();
        youtubeGaming.setUrl(getString(R.string.ytbgame_url));
        youtubeGaming.setName(getString(R.string.url_youtube_gaming_text));
        youtubeGaming.setIcon(R.mipmap.icon_youtube_gaming);
        urlBeans.add(youtubeGaming);
        UrlData vimeo = new UrlData();
        vimeo.setUrl(getString(R.string.vimeo_url));
        vimeo.setName(getString(R.string.url_vimeo_text));
        vimeo.setIcon(R.mipmap.icon_vimeo);
        urlBeans.add(vimeo);
        UrlData primeVideo = new UrlData();
        primeVideo.setUrl(getString(R.string.primevideo_url));
        primeVideo.setName(getString(R.string.url_primevideo_text));
        primeVideo.setIcon(R.mipmap.icon_prime_video);
        urlBeans.add(primeVideo);
        urlWebAdapter = new ScreenUrlWebAdapter(urlBeans);
        // With four columns, the 14 tiles fill three full rows and a last row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        binding.webFuncRv.setLayoutManager(gridLayoutManager);
        binding.webFuncRv.setAdapter(urlWebAdapter);
        urlWebAdapter.setOnItemClickListener((adapter, view, position) -> {
            onUrlItemClick(adapter, view, position);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // This drops a pending ad check and the wait for a loading ad, so no ad work starts while
        // the screen is paused. onResume posts the check again.
        handler.removeCallbacks(runnable);
        AdLoader.getInstance().setAdListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: a first resume with no ad loaded posts the check at 0 ms. Every later resume
        // waits 1000 ms, or 100 ms if an ad is loaded by then.
        if(AdLoader.getInstance().isAdLoaded()){
            delayTime = 100;
        }
        handler.postDelayed(runnable, delayTime);
        // Set after posting, so it only affects the next resume, never the check just scheduled.
        delayTime = 1000;
    }

}
