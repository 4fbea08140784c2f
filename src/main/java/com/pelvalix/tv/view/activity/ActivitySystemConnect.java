package com.pelvalix.tv.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.databinding.ActivitySystemConnectBinding;
import com.pelvalix.tv.utils.ActivityNavigator;

/**
 * Mirroring entry: tapping the animation starts mirroring, which returns RESULT_OK so that the
 * caller opens the system cast settings; back returns without a result.
 */
public class ActivitySystemConnect extends CastBaseActivity<ActivitySystemConnectBinding> {

    @Override
    protected void initData(@Nullable Intent intent) {
        binding.tvTitle.setText(R.string.mirroring);
        binding.lavConnect.playAnimation();
        binding.lavConnect.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        binding.ivBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                finish();
            }
        });
        binding.ivGuide.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View view) {
                ActivityNavigator.startActivity(ActivitySystemConnect.this, ActivitySystemCastGuide.class);
            }
        });
    }
}
