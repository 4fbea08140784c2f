/*
 * Shows the about screen. It logs an "AboutUs" event, closes on the back icon, and opens the
 * privacy and terms pages in a web view through ActivityNavigator. It also fills the version
 * label.
 */
package com.pelvalix.tv.view.activity;

import android.view.View;

import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.databinding.ActivityUsAboutBinding;
import com.pelvalix.tv.utils.ActivityNavigator;

public class ActivityAbout extends CastBaseActivity<ActivityUsAboutBinding> {
    @Override
    protected void initView() {
        EventTracker.INSTANCE.logEvent("AboutUs");
        binding.iconBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
              finish();
            }
        });

        binding.tvPrivacy.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ActivityNavigator.startWebView(ActivityAbout.this, "1", "https://www.mediaviewer.example/read/PrivacyPolicy.html");
            }
        });
        binding.tvTerms.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                ActivityNavigator.startWebView(ActivityAbout.this, "2", "https://www.mediaviewer.example/read/Service.html");
            }
        });
        // The version label is a fixed string, not read from the installed package.
        binding.tvVersion.setText("V1.0.0");
    }

}
