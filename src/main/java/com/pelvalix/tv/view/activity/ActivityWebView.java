package com.pelvalix.tv.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.tv.databinding.ActivityWebViewBinding;
import com.pelvalix.tv.utils.AdManager;

/**
 * A plain page (About, privacy, terms): extras "title", "url", and "isNeedShowAD" for an
 * interstitial on opening when one is loaded.
 */
public class ActivityWebView extends CastBaseActivity<ActivityWebViewBinding> {

    @Override
    public boolean isShowBack() {
        return true;
    }

    @Override
    protected void initData(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }
        setTitle(intent.getStringExtra("title"));
        binding.refreshLayout.setOnRefreshListener(() -> {
            binding.networkErrorIv.setVisibility(View.GONE);
            binding.webView.reload();
        });
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                binding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                binding.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    binding.networkErrorIv.setVisibility(View.VISIBLE);
                }
            }
        });
        String url = intent.getStringExtra("url");
        if (url != null) {
            binding.webView.loadUrl(url);
        }
        if (intent.getBooleanExtra("isNeedShowAD", false) && InterstitialAdManager.getInstance().isAdLoaded()) {
            AdManager.getInstance().showInterstitialAd(this, "", new AdEventListener() {
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
    }
}
