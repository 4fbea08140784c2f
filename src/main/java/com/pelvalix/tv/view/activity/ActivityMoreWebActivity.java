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

    private List<UrlData> urlBeans = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts at 0 so the first check after opening is not delayed.
     */
    private int delayTime = 0;

    /**
     * Shows the native ad in adLayout if the install source and remote config allow it. It runs
     * through the handler after a delay set in onResume.
     */
    private void showAdsIfNeeded() {
        // The scene event is logged only while the activity is visible. The gates below run either
        // way.
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroNativeScene");
        }
            // When isCloseAd closes ads, the ad slot is never shown. The layout is hidden and
            // nothing is loaded.
            if (ScreenAdUtils.isCloseAd(ActivityMoreWebActivity.this)) {
                binding.adLayout.setVisibility(View.GONE);
                return;
            }
            // A missing remote config counts the same as a switch that is off. Either one hides
            // the slot.
            if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null || ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_main_switch() != 1) {
                binding.adLayout.setVisibility(View.GONE);
                return;
            }
            // A load is requested before the check below, so an ad that is already cached shows at
            // once.
            AdLoader.getInstance().loadAd("");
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
                if(AdLoader.getInstance().isAdLoaded()){
                    AdManager.getInstance().showNativeAd(ActivityMoreWebActivity.this, binding.adLayout, "", false,new AdEventListener(){});
                }
            }
    }

    /**
     * This is a field so that onPause can remove the same instance that onResume posted.
     */
    private Runnable runnable = () -> {
        showAdsIfNeeded();
    };

    @Override
    public boolean isShowBack() {
        return true;
    }

    /**
     * Opens the tapped site in the web view and logs two events. The first event is the raw
     * display name, and the second is "Access" plus a fixed tag.
     */
    private void onUrlItemClick(BaseQuickAdapter adapter, View view, int position) {
            // position indexes urlBeans directly, so the adapter must show this same list in the
            // same order.
            UrlData urlData = urlBeans.get(position);
            EventTracker.INSTANCE.logEvent(urlData.getName());
            // A name that matches none of the strings below leaves the tag empty, so the event is
            // just "Access".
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
            EventTracker.INSTANCE.logEvent("Access" + eventName);
            // The URL is passed twice, both as the address and as the second argument, with the
            // tag last.
            ActivityNavigator.startWebViewNet(ActivityMoreWebActivity.this, urlData.getUrl(), urlData.getUrl(), eventName);
    }

    @Override
    protected void initView() {
        // The list order here is the grid order: four columns, filled row by row. For example,
        // entry 5 (Yahoo) is row 2, column 2. Reordering these blocks changes the layout but not
        // the click mapping, which goes by name.
        super.initView();
        UrlData urlData = new UrlData();
        urlData.setUrl(getString(R.string.tiktok_url));
        urlData.setName(getString(R.string.url_tiktok_text));
        urlData.setIcon(R.mipmap.icon_tiktok);
        urlBeans.add(urlData);
        UrlData urlData1 = new UrlData();
        urlData1.setUrl(getString(R.string.youtube_url));
        urlData1.setName(getString(R.string.url_youtube_text));
        urlData1.setIcon(R.mipmap.icon_youtube);
        urlBeans.add(urlData1);
        UrlData urlData2 = new UrlData();
        urlData2.setUrl(getString(R.string.buzzvideos_url));
        urlData2.setName(getString(R.string.url_buzzvideos_text));
        urlData2.setIcon(R.mipmap.icon_buzz_videos);
        urlBeans.add(urlData2);
        UrlData urlData3 = new UrlData();
        urlData3.setUrl(getString(R.string.google_url));
        urlData3.setName(getString(R.string.url_google_text));
        urlData3.setIcon(R.mipmap.icon_google);
        urlBeans.add(urlData3);
        UrlData urlData4 = new UrlData();
        urlData4.setUrl(getString(R.string.soundcloud_url));
        urlData4.setName(getString(R.string.url_soundcloud_text));
        urlData4.setIcon(R.mipmap.icon_sound_cloud);
        urlBeans.add(urlData4);
        UrlData urlData5 = new UrlData();
        urlData5.setUrl(getString(R.string.yahao_url));
        urlData5.setName(getString(R.string.url_yahoo_text));
        urlData5.setIcon(R.mipmap.icon_yahoo);
        urlBeans.add(urlData5);

        UrlData urlData6 = new UrlData();
        urlData6.setUrl(getString(R.string.imdb_url));
        urlData6.setName(getString(R.string.url_imdb_text));
        urlData6.setIcon(R.mipmap.icon_imdb);
        urlBeans.add(urlData6);
        UrlData urlData7 = new UrlData();
        urlData7.setUrl(getString(R.string.twitch_url));
        urlData7.setName(getString(R.string.url_twitch_text));
        urlData7.setIcon(R.mipmap.icon_twitch);
        urlBeans.add(urlData7);
        UrlData urlData8 = new UrlData();
        urlData8.setUrl(getString(R.string.fox_url));
        urlData8.setName(getString(R.string.url_fox_text));
        urlData8.setIcon(R.mipmap.icon_fox);
        urlBeans.add(urlData8);
        UrlData urlData9 = new UrlData();
        urlData9.setUrl(getString(R.string.livestream_url));
        urlData9.setName(getString(R.string.url_livestream_text));
        urlData9.setIcon(R.mipmap.icon_livestream);
        urlBeans.add(urlData9);
        UrlData urlData10 = new UrlData();
        urlData10.setUrl(getString(R.string.espn_url));
        urlData10.setName(getString(R.string.url_espn_text));
        urlData10.setIcon(R.mipmap.icon_espn);
        urlBeans.add(urlData10);
        // This entry is added before entries 11 and 12, so it shows as the 12th tile.
        UrlData urlData13 = new UrlData();
        urlData13.setUrl(getString(R.string.ytbgame_url));
        urlData13.setName(getString(R.string.url_youtube_gaming_text));
        urlData13.setIcon(R.mipmap.icon_youtube_gaming);
        urlBeans.add(urlData13);
        UrlData urlData11 = new UrlData();
        urlData11.setUrl(getString(R.string.vimeo_url));
        urlData11.setName(getString(R.string.url_vimeo_text));
        urlData11.setIcon(R.mipmap.icon_vimeo);
        urlBeans.add(urlData11);
        UrlData urlData12 = new UrlData();
        urlData12.setUrl(getString(R.string.primevideo_url));
        urlData12.setName(getString(R.string.url_primevideo_text));
        urlData12.setIcon(R.mipmap.icon_prime_video);
        urlBeans.add(urlData12);
        urlWebAdapter = new ScreenUrlWebAdapter(urlBeans);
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
        if(AdLoader.getInstance().isAdLoaded()){
            delayTime = 100;
        }
        // The first resume waits 0 ms, or 100 ms if an ad is already loaded. Every later resume
        // waits 1000 ms, because delayTime is set to 1000 after each post and only a loaded ad
        // lowers it again.
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }

}
