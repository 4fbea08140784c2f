/*
 * Shows a web page in a WebView with pull-to-refresh, a retry image for failed loads and ad slots
 * that remote config switches on or off. When the title equals the youtube_url string resource,
 * each fully loaded page that holds a video id starts a cast flow. That flow runs
 * showDownloadDialog, then requestPermissions, downloadFormat, downloadAndCast and startPlay, and
 * each step starts the next from a callback. Fields such as isLoadFinish, loadError, isPlay,
 * failedCount and the dialog references carry state between those callbacks. onResume and onPause
 * schedule and cancel the native ad runnable on a main-looper handler.
 */
package com.pelvalix.tv.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import at.huber.youtubeExtractor.YouTubeUriExtractor;
import at.huber.youtubeExtractor.YtFile;

import cn.finalteam.okhttpfinal.FileDownloadCallback;
import cn.finalteam.okhttpfinal.HttpRequest;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.OnPermissionPageCallback;
import com.luck.picture.lib.tools.SPUtils;
import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSwitchManager;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.tv.R;
import com.pelvalix.tv.callback.ProgressCallback;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.data.DownloadData;
import com.pelvalix.tv.databinding.ActivityWebViewOtherBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.ToastUtils;
import com.pelvalix.tv.utils.VideoExtractor;
import com.pelvalix.tv.weight.dialog.CastExitDialog;
import com.pelvalix.tv.weight.dialog.ConfirmDialog;
import com.pelvalix.tv.weight.dialog.ConnectDeviceDialog;
import com.pelvalix.tv.weight.dialog.DownloadFileDialog;
import com.pelvalix.tv.weight.dialog.LoadingDialog;

import org.fourthline.cling.model.action.ActionInvocation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivityWebViewNet extends CastBaseActivity<ActivityWebViewOtherBinding> {
    /**
     * Set to true by onReceivedError. The first onPageFinished of a load reads it to choose
     * between the error image and the page, then sets it back to false.
     */
    public boolean loadError = false;
    private String title;
    /**
     * Key of the intent extra that initView reads into typeName.
     */
    public static final String urlType = "url_type";
    private String typeName;
    /**
     * False until the first onPageFinished of a load. retryLoad and onDestroy set it back to
     * false, so the one-time block in onPageFinished can run again.
     */
    private boolean isLoadFinish = false;
    /**
     * Address of the last page counted in onProgressChanged. A repeat of the same address adds
     * nothing to pageCount.
     */
    String lastUrl = null;
    /**
     * Number of distinct page addresses that reached full progress on the youtube_url title. It is
     * tested against getUserBehaviorDd to decide when an interstitial is due.
     */
    int pageCount = 0;
    /**
     * Holds at most one connect dialog. Its dismiss listener sets this back to null, so the next
     * request builds a new dialog.
     */
    ConnectDeviceDialog connectDialog;
    /**
     * Set to null when the dialog is dismissed, so the next extraction that finds formats builds a
     * new dialog.
     */
    DownloadFileDialog downloadFileDialog;

    /**
     * Reset by downloadAndCast and set by startPlay. Because of this, the many progress callbacks
     * of one download start playback only once.
     */
    private boolean isPlay = false;
    /**
     * Read from the intent extras. When true, onPageFinished skips the page-load interstitial and
     * its tracking events.
     */
    private boolean isAuto = false;
    /**
     * Counts play failures in a row. onSuccess sets it back to 0, and its value decides whether
     * startPlay retries or gives up.
     */
    int failedCount = 0;

    private LoadingDialog loadingDialog;
    private ConfirmDialog disconnectDialog;
    /**
     * Bound to the main looper, so the ad runnable always runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 0 for the first onResume, so the ad check runs at once after the activity opens. Every later
     * resume waits 1000 ms.
     */
    private int delayTime = 0;
    private Runnable runnable = () -> {
        showAd();
    };

    /**
     * Clears isLoadFinish so the next onPageFinished runs its one-time block again and updates the
     * error image from loadError. The image stays disabled until that block enables it again, so
     * further taps do nothing while the reload is running.
     */
    private void retryLoad(String url, View v) {
        isLoadFinish = false;
        binding.webView.loadUrl(url);
        binding.networkErrorIv.setEnabled(false);
        ToastUtils.showLongToast(ActivityWebViewNet.this, "loading...");

    }


    /**
     * The native ad is requested only when all of these hold: isCloseAd is false, remote config
     * exists, na_web_switch is 1 and AdSwitchManager is enabled. In every other case adLayout is
     * hidden. The tracking event fires only while ActivityStackManager reports the activity as
     * visible.
     */
    private void showAd() {
        if (ActivityStackManager.isActivityVisible)
            EventTracker.INSTANCE.track("VitroNativeScene");
        AdSwitchManager.getInstance().setPlacement("");
        if (!ScreenAdUtils.isCloseAd(ActivityWebViewNet.this)&&ScreenRemoteConfigManager.INSTANCE.getRemoteConfig()!=null&&
                ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_web_switch()==1){

            if (AdSwitchManager.getInstance().isEnabled()){
                showNativeAd();
            }else {
                binding.adLayout.setVisibility(View.GONE);
            }
        }else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    private void showNativeAd() {
        // Fills adLayout with a native ad. The listener overrides no callbacks, so the result of
        // the ad does not affect this screen.
        AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
        });

    }


    /**
     * Used by pull-to-refresh. It always reloads the address it is given, which is the original
     * intent url and not the current page.
     */
    private void reloadWebView(String url) {
        binding.webView.loadUrl(url);
        // The spinner is stopped after a fixed 1500 ms, whether or not the page has finished
        // loading.
        new Handler().postDelayed(() -> stopRefreshing(), 1500);
    }

    /**
     * Holds the last dialog built by onExit. onDestroy dismisses it if one exists.
     */
    private CastExitDialog castExitWebViewDialog;

    /**
     * Builds a new exit dialog every time. On confirm, the activity finishes right away unless the
     * remote switch is on, isCloseAd returns false and an interstitial is loaded.
     * In that case it finishes once the ad is shown or fails to show.
     */
    private void onExit() {
        castExitWebViewDialog = new CastExitDialog(this).setCallback(new TaskCallback() {
            @Override
            public void success() {
                if (ActivityStackManager.isActivityVisible)
                    EventTracker.INSTANCE.track("VitroInsertScene");
                EventTracker.INSTANCE.track("WebCastReturnScene");
                InterstitialAdManager.getInstance().onAdUnitChanged("");
                // The interstitial path is taken only when remote config exists, web_switch is 1
                // and isCloseAd is false. If no interstitial is loaded yet, the page still closes
                // at once.
                if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getWeb_switch() == 1 && !ScreenAdUtils.isCloseAd(ActivityWebViewNet.this)) {
                    if (InterstitialAdManager.getInstance().isAdLoaded()) {
                        EventTracker.INSTANCE.track("WebCastReturnReady");
                        AdManager.getInstance().showInterstitialAd(ActivityWebViewNet.this, "", new AdEventListener() {
                            @Override
                            public void onAdShown(Double revenue, String adUnitId) {
                                EventTracker.INSTANCE.track("WebCastReturnShow");
                                castExitWebViewDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                                // An ad that fails to show closes the page at once.
                                if (!isLoadError) {
                                    castExitWebViewDialog.dismiss();
                                    finish();
                                }
                            }

                            @Override
                            public void onAdClosed() {
                            }
                        });
                    } else {
                        castExitWebViewDialog.dismiss();
                        finish();
                    }

                } else {
                    castExitWebViewDialog.dismiss();
                    finish();
                }
            }
        });
        // The dialog is shown only when the activity is not already finishing.
        if (!isFinishing())
            ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    castExitWebViewDialog.show();
                }
            });
    }

    @Override
    protected void initData(@Nullable Intent intent) {
        super.initData(intent);
        // The back icon goes through the same exit dialog that onBackPressed uses once the WebView
        // history is used up.
        binding.backIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onExit();
            }
        });
    }

    @Override
    public void initView() {
        // Makes the status bar fully transparent before the base class sets up the view.
        setStatusBarColor(true, true, Color.parseColor("#00000000"));
        super.initView();
        Bundle bundle = getIntent().getExtras();
        // With no extras there is no url to load. The activity finishes and returns before any
        // WebView setup.
        if (bundle == null) {
            finish();
            return;
        }
        title = bundle.getString("title");
        typeName = bundle.getString(urlType);
        String url = bundle.getString("url");
        // getBoolean gives false when the extra is missing, so by default the page-load ad runs.
        isAuto = bundle.getBoolean("isAuto");

        // The captured url is the start address. A refresh returns to it even after navigating to
        // other pages.
        binding.refreshLayout.setOnRefreshListener(() -> {
            reloadWebView(url);
        });
        binding.ivStatus.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                showConnectDialog();
            }
        });

        binding.tvTitle.setText(title);
        // The layout starts with refresh disabled.
        binding.refreshLayout.setEnabled(false);
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);//支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        // Uses a cached copy of a resource whenever one exists, even if it is stale. The network
        // is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progressBar.setVisibility(View.GONE);
                // Called on every finished page, including pages that load after the first one.
                InterstitialAdManager.getInstance().onAdUnitChanged("");
                // Runs on the first finished page and on the first after a retry; the load ad and its
                // events are skipped when the activity was opened with isAuto. Later page finishes
                // only hide the progress bar.
                if (!isLoadFinish) {
                    if (!isAuto && ActivityStackManager.isActivityVisible)
                        EventTracker.INSTANCE.track("VitroInsertScene");
                    isLoadFinish = true;
                    if (!isAuto)
                        EventTracker.INSTANCE.track("WebCastLoadScene");
                    // Shows the load interstitial only if one is already loaded. Otherwise nothing
                    // is shown, and the ad is not waited for.
                    if (!isAuto && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNetworkLoadSwitch() == 1 && !ScreenAdUtils.isCloseAd(ActivityWebViewNet.this)) {
                        if (InterstitialAdManager.getInstance().isAdLoaded()) {
                            EventTracker.INSTANCE.track("WebCastLoadReady");
                            AdManager.getInstance().showInterstitialAd(ActivityWebViewNet.this, "", new AdEventListener() {
                                @Override
                                public void onAdShown(Double revenue, String adUnitId) {
                                    EventTracker.INSTANCE.track("WebCastLoadShow");
                                }
                            });
                        }
                    }
                    try {
                        // Enables the error image again after retryLoad disabled it, so a new
                        // retry can be started.
                        binding.networkErrorIv.setEnabled(true);
                        if (binding == null) return;
                        // loadError is set by onReceivedError during the load and chooses between
                        // the error image and the page. It is cleared only inside this block.
                        if (loadError) {
                            binding.networkErrorIv.setVisibility(View.VISIBLE);
                            binding.webView.setVisibility(View.GONE);

                        } else {
                            binding.networkErrorIv.setVisibility(View.GONE);
                            binding.webView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    loadError = false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                binding.progressBar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                loadError = true;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // The default returns false here, so links and redirects load inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress may reach 100 several times for one page. Everything below is written
                // to cope with that.
                binding.progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    if (ActivityStackManager.isActivityVisible)
                        EventTracker.INSTANCE.track("VitroInsertScene");
                    binding.progressBar.setVisibility(View.GONE);
                    // The cast flow and the page-count interstitial apply only when the title
                    // equals the youtube_url string resource.
                    if (binding.tvTitle.getText().equals(getString(R.string.youtube_url))) {

                        // Progress can reach 100 more than once for the same page, so pageCount
                        // only increases when the address differs from the last one counted.
                        if (!view.getUrl().equals(lastUrl)) {
                            pageCount++;
                            lastUrl = view.getUrl();
                            InterstitialAdManager.getInstance().onAdUnitChanged("");
                            // The interstitial is due every getUserBehaviorDd distinct pages. For
                            // example, with 3 it falls on pages 3, 6 and 9. A value of 1 or less
                            // never triggers it.
                            if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getUserBehaviorDd() > 1 && pageCount % ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getUserBehaviorDd() == 0) {
                                EventTracker.INSTANCE.track("YoutobeScene");
                                if (!ScreenAdUtils.isCloseAd(ActivityWebViewNet.this) && InterstitialAdManager.getInstance().isAdLoaded()) {
                                    EventTracker.INSTANCE.track("YoutobeReady");
                                    AdManager.getInstance().showInterstitialAd(ActivityWebViewNet.this, "", new AdEventListener() {
                                        @Override
                                        public void onAdShown(Double revenue, String adUnitId) {
                                            EventTracker.INSTANCE.track("YoutobeShow");
                                        }
                                    });
                                }
                            }
                        }
                        // Pages with no video id, such as a home or search page, stop here, so no
                        // connect or download dialog appears.
                        if (TextUtils.isEmpty(parseIDfromVideoUrl(view.getUrl()))) {
                            ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // nothing to do when the page has no video id
                                }
                            });
                            return;
                        }
                        // With no connected device, the connect dialog comes first, and its
                        // success opens the download dialog. With a device already connected, the
                        // download dialog opens directly.
                        if (CastDeviceManager.INSTANCE.getConnectedDevice() == null) {
                            // When a connect dialog already exists, this page does not show
                            // another one.
                            if (connectDialog == null) {
                                connectDialog = new ConnectDeviceDialog(ActivityWebViewNet.this).setCallback(new TaskCallback() {
                                    @Override
                                    public void success() {
                                        if (!ActivityWebViewNet.this.isFinishing())
                                            ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    connectDialog.dismiss();
                                                    showDownloadDialog(view.getUrl());
                                                }
                                            });
                                    }
                                });
                                // On dismiss the callback and the reference are both cleared. The
                                // next page with a video id then builds a new dialog.
                                connectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        connectDialog.setCallback(null);
                                        connectDialog = null;
                                    }
                                });
                                if (!connectDialog.isShowing() && !ActivityWebViewNet.this.isFinishing()) {
                                    connectDialog.show();
                                }
                            }
                        } else {
                            showDownloadDialog(view.getUrl());
                        }
                    }
                }
            }

        });
        // A tap on the error image retries the start url, not the page that failed.
        binding.networkErrorIv.setOnClickListener(v -> {
            retryLoad(url, v);
        });

        // First load. From here the WebViewClient and WebChromeClient callbacks drive the rest of
        // the screen.
        binding.webView.loadUrl(url);
    }


    @Override
    public void onBackPressed() {
        // Steps back through WebView history first. The exit dialog appears only when there is no
        // page to go back to.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            onExit();
        }
    }

    /**
     * Returns the video id between a known marker and the next delimiter, or "" when none is
     * found. Example: "watch?v=ab12&t=5" has "?v=" at 5, so the start is 8 and "&" at 12 gives
     * "ab12". Another: "x/embed/cd34?a=1" has no "?v=". "embed/" is at 2, so the start is 8, and
     * "?" at 12 gives "cd34".
     */
    public static String parseIDfromVideoUrl(String videoUrl) {
        int markerLength = 3;
        if (TextUtils.isEmpty(videoUrl)) {
            return "";
        }
        int startIndex = videoUrl.indexOf(VIDEO_ID_START_NORMAL);
        // A match at index 0 counts as not found, the same as -1, so the next marker is tried.
        if (startIndex <= 0) {
            startIndex = videoUrl.indexOf(VIDEO_ID_START_EMBED);
            markerLength = 6;
        }
        if (startIndex <= 0) {
            startIndex = videoUrl.indexOf(VIDEO_ID_START_SHORT);
            markerLength = 9;
        }
        // Reached with -1 only when all three markers are missing. A "youtu.be/" match at index 0
        // goes on with length 9.
        if (startIndex == -1) {
            return "";
        }
        startIndex += markerLength;
        int end;
        // For "?v=" the id ends at the first "&" in the whole string. For the other two markers it
        // ends at the first "?".
        if (markerLength == 3) {
            end = videoUrl.indexOf("&");
        } else {
            end = videoUrl.indexOf("?");
        }
        if (end == -1) {
            end = videoUrl.length();
        }
        // When the delimiter comes before the id start, for example an "&" earlier in the address,
        // the method returns "".
        if (startIndex < end) {
            return videoUrl.substring(startIndex, end);
        }
        return "";
    }


    private void stopRefreshing() {
        // Called 1500 ms after a reload from a posted runnable. Any exception from setRefreshing
        // is swallowed.
        try {
            binding.refreshLayout.setRefreshing(false);
        } catch (Exception e) {

        }
    }




    /**
     * The marker lengths in parseIDfromVideoUrl must match these strings: 3 for this one, 9 for
     * SHORT and 6 for EMBED.
     */
    private static final String VIDEO_ID_START_NORMAL = "?v=";
    private static final String VIDEO_ID_START_SHORT = "youtu.be/";
    private static final String VIDEO_ID_START_EMBED = "embed/";

    /**
     * Runs downloadFormat directly when both storage permissions are already held. Otherwise it
     * asks for them first.
     */
    private void requestPermissions(String url, int itag) {
        if (!com.hjq.permissions.XXPermissions.isGranted(ActivityWebViewNet.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            com.hjq.permissions.XXPermissions.with(ActivityWebViewNet.this).
                    permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) { //disAllow
                            // Stored true the first time the user chooses never to ask again. The
                            // settings page opens only on a later permanent denial. The first
                            // time, the flag is false, so only the flag is saved. The next time,
                            // both are true, and startPermissionActivity is called.
                            boolean deniedForeverBefore = SPUtils.getPictureSpUtils().getBoolean("isFirstPermissionNever", false);
                            if (doNotAskAgain && deniedForeverBefore) {
                                com.hjq.permissions.XXPermissions.startPermissionActivity(ActivityWebViewNet.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new OnPermissionPageCallback() {
                                    @Override
                                    public void onGranted() {
                                        // Granting on the settings page carries on with the same
                                        // itag and url that started the request.
                                        downloadFormat(itag, url);
                                    }

                                    @Override
                                    public void onDenied() {
                                        ToastUtils.showLongToast(ActivityWebViewNet.this, "You have denied the storage permission,please grant this permission to use this feature");
                                    }
                                });
                            }
                            if (doNotAskAgain) {
                                SPUtils.getPictureSpUtils().put("isFirstPermissionNever", true);
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Continues to the download with the format the user picked.
                            downloadFormat(itag, url);
                        }
                    });
        } else {
            downloadFormat(itag, url);
        }
    }

    /**
     * With a device connected, this offers to disconnect. Confirming clears the device in
     * CastDeviceManager and stops DLNA playback through ScreenUtils. Otherwise it opens the
     * connect dialog, whose success only dismisses it and does not open the download dialog.
     */
    private void showConnectDialog() {
        if (CastDeviceManager.INSTANCE.getConnectedDevice() != null) {
            String deviceName = CastDeviceManager.INSTANCE.getConnectedDevice().getDeviceName();
            disconnectDialog = new ConfirmDialog(this, "Connect to " + deviceName, "Disconnect", "Cancel");
            if (!disconnectDialog.isShowing() && !isFinishing()) {
                disconnectDialog.show();
            }
            // The callback is attached after show(), so it is already in place before the user can
            // tap.
            disconnectDialog.setCallback(new TaskCallback() {
                @Override
                public void success() {
                    CastDeviceManager.INSTANCE.setConnectedDevice(null);
                    ScreenUtils.stop();
                }
            });
        } else {
            if (connectDialog == null) {
                connectDialog = new ConnectDeviceDialog(this).setCallback(new TaskCallback() {
                    @Override
                    public void success() {
                        if (!ActivityWebViewNet.this.isFinishing())
                            ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    connectDialog.dismiss();
                                }
                            });
                    }
                });
                connectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        connectDialog.setCallback(null);
                        connectDialog = null;
                    }

                });
                if (!connectDialog.isShowing() && !ActivityWebViewNet.this.isFinishing()) {
                    connectDialog.show();
                }
            }
        }
    }

    /**
     * Extracts the page's formats in the background. It offers 18 as 360p mp4, 22 as 720p mp4 and
     * 251 as mp3, in that order, and each only when its YtFile has a url. If none qualify, no
     * dialog appears.
     */
    final void showDownloadDialog(String url) {
        List<DownloadData> list = new ArrayList<>();
        VideoExtractor videoExtractor = new VideoExtractor(ActivityWebViewNet.this) {
            @Override
            public void onVideoUrlsExtracted(String source, String videoTitle, SparseArray<YtFile> ytFiles) {
                if (ytFiles != null) {
                    if (ytFiles.get(18) != null && ytFiles.get(18).getUrl() != null)
                        list.add(new DownloadData(18, "mp4", "360p", videoTitle));
                    if (ytFiles.get(22) != null && ytFiles.get(22).getUrl() != null)
                        list.add(new DownloadData(22, "mp4", "720p", videoTitle));
                    if (ytFiles.get(251) != null && ytFiles.get(251).getUrl() != null)
                        list.add(new DownloadData(251, "mp3", "", videoTitle));
                    if (list.size() > 0) {
                        // An existing dialog is reused with the list it was built with. The list
                        // just built is only used when a new dialog is made.
                        if (downloadFileDialog == null) {
                            downloadFileDialog = new DownloadFileDialog(ActivityWebViewNet.this, list).setCallback(new ProgressCallback() {
                                @Override
                                public void onProgress(int itag) {
                                    // The dialog is dismissed only if the activity is not
                                    // finishing, but the permission request always runs.
                                    if (!isFinishing())
                                        downloadFileDialog.dismiss();
                                    // The value from the dialog is the chosen format number. It is
                                    // passed on as the itag for downloadFormat.
                                    requestPermissions(url, itag);
                                }
                            });
                        }
                        downloadFileDialog.setCanceledOnTouchOutside(false);
                        if (!ActivityWebViewNet.this.isFinishing() && !downloadFileDialog.isShowing()) {
                            downloadFileDialog.show();
                        }
                        // Clearing the reference on dismiss lets the next page build a dialog with
                        // its own format list.
                        downloadFileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                downloadFileDialog = null;
                            }
                        });
                    }
                }
            }
        };
        // Runs the extraction on the page url. onVideoUrlsExtracted then builds the format list.
        videoExtractor.execute(url);
    }

    final void startPlay(String url, String path, String mediaTitle) {
        // Set before playback starts so that later progress callbacks in downloadAndCast do not
        // start playback a second time.
        isPlay = true;
        // Plays from the local path of the file that downloadAndCast is still writing, not from
        // the remote link.
        ScreenUtils.play(path, mediaTitle, 2, 0, new ScreenDLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                failedCount = 0;
            }

            @Override
            public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) {
                failedCount++;
                // Failures 1 to 3 each retry after 1000 ms, so one request gets up to four
                // attempts in all. The fourth failure shows a toast, cancels the download and
                // deletes it. Failures after that do nothing.
                if (failedCount <= 3) {
                    // Posting on the WebView puts the retry on the UI thread after the delay.
                    binding.webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlay(url, path, mediaTitle);
                        }
                    }, 1000);
                } else if (failedCount == 4) {
                    ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(ActivityWebViewNet.this, "loading failed");
                            HttpRequest.cancel(url);
                            HttpRequest.deleteDownload(url);
                        }
                    });
                }
            }

            @Override
            public void onReceived(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) {

            }
        });

    }

    public void downloadAndCast(String url, String type, String fileType) {
        // Cleared so the first progress callback of this download can start playback.
        isPlay = false;
        if (url != null) {
            loadingDialog = new LoadingDialog(ActivityWebViewNet.this);
            if (!isFinishing())
                loadingDialog.show();
            // Builds a fixed name under DCIM/Camera, such as video.mp4 or audio.mp3. Each download
            // of the same kind replaces the last one, and any old file is deleted first.
            String path = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/Camera/" + type + fileType;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            HttpRequest.download(url, new File(path), new FileDownloadCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onDone() {
                    super.onDone();
                }

                @Override
                public void onProgress(int progress, long downloadSize) {
                    super.onProgress(progress, downloadSize);
                    // Playback starts as soon as any progress is reported, not when the download
                    // is complete.
                    if (progress > 0) {
                        if (!isPlay) {
                            ActivityWebViewNet.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dismiss is posted to the UI thread because onProgress
                                    // may not run on it.
                                    if (!isFinishing() && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                }
                            });
                            // The third argument is "video" or "audio", and it reaches
                            // ScreenUtils.play as the title.
                            startPlay(url, path, type);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Dismisses the loading dialog if it is still showing when the download ends,
                    // for example when no progress above 0 was ever reported.
                    if (!isFinishing()) {
                        if (loadingDialog.isShowing())
                            loadingDialog.dismiss();

                    }
                }
            });
        }
    }


    /**
     * Extracts the page again and uses the link for the chosen itag. 18 and 22 download as video
     * with .mp4, and 251 as audio with .mp3. Any other itag with a link does nothing, and a
     * missing link shows an error toast.
     */
    public void downloadFormat(int itag, String url) {
        YouTubeUriExtractor youTubeUriExtractor = new YouTubeUriExtractor(ActivityWebViewNet.this) {

            @Override
            public void onUrisAvailable(String source, String videoTitle, SparseArray<YtFile> ytFiles) {
                if (ytFiles != null && ytFiles.get(itag) != null && ytFiles.get(itag).getUrl() != null) {
                    String downloadLink = ytFiles.get(itag).getUrl();
                    switch (itag) {
                        case 18:
                        case 22:
                            downloadAndCast(downloadLink, "video", ".mp4");
                            break;
                        case 251:
                            downloadAndCast(downloadLink, "audio", ".mp3");
                            break;
                    }

                } else {
                    Toast.makeText(ActivityWebViewNet.this, "Error With URL", Toast.LENGTH_LONG).show();
                }
            }
        };
        youTubeUriExtractor.execute(url);
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The exit dialog is dismissed and the WebView destroyed after the base class teardown.
        // isLoadFinish is reset for a reuse of the instance.
        super.onDestroy();
        if (castExitWebViewDialog != null)
            castExitWebViewDialog.dismiss();
        binding.webView.destroy();
        isLoadFinish = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending ad runnable, so no ad is requested while paused if the delay has not
        // run out.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume posts with delay 0. Every later resume uses 1000 ms, because the field
        // is changed only after posting.
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }
}
