/*
 * Lists the device's photos, videos or audio files, chosen by the "title" intent extra, and casts
 * a tapped file to a connected device. initData picks the adapter and layout for that title and
 * loads files through MediaQueryHelper on ThreadPool's executor. updateData then switches to the
 * UI thread to show either the list or an empty state. A tap goes through onItemClick, which asks
 * for a device first when none is connected, and then castFile opens a control screen. onResume
 * posts the native-ad check on a main-thread handler and onPause removes it.
 */
package com.pelvalix.tv.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.AdSceneManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.base.adapter.CastBaseRvAdapter;
import com.pelvalix.common.util.JsonUtils;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.tv.R;
import com.pelvalix.tv.adapter.ScreenAudioAdapter;
import com.pelvalix.tv.adapter.ScreenPhotoAdapter;
import com.pelvalix.tv.adapter.ScreenVideoAdapter;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.data.FileData;
import com.pelvalix.tv.databinding.ActivityFileBinding;
import com.pelvalix.tv.utils.ActivityNavigator;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.utils.MediaQueryHelper;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.ThreadPool;
import com.pelvalix.tv.weight.SpaceItemDecoration;
import com.pelvalix.tv.weight.dialog.ConnectDeviceDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActivityFileList extends CastBaseActivity<ActivityFileBinding> {
    /**
     * Holds the loaded files for the current type. A loader replaces it from a background thread,
     * and updateData reverses that same list object and hands it to the adapter, so
     * beans.get(position) in castFile and startControl matches the tapped row.
     */
    private List<FileData> beans = new ArrayList<>();
    /**
     * Stays null when the title extra is missing or matches none of the three types; initData then
     * finishes the screen.
     */
    private CastBaseRvAdapter adapter;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = 0;
    private Runnable runnable = () -> runShowAd();

    /**
     * Runs on the executor thread, so the media query stays off the main thread; only updateData
     * touches views.
     */
    private void loadPictures() {
        beans = MediaQueryHelper.getImageFiles(this);
        updateData(beans);
    }


    private void runShowAd() {
        showNativeAd();
    }

    /**
     * Without a connected device, the cast waits for the dialog's success callback. That callback
     * is dropped if the screen is finishing or destroyed by the time it arrives.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (CastDeviceManager.INSTANCE.getConnectedDevice() == null) {
            ConnectDeviceDialog dialog = new ConnectDeviceDialog(this);
            dialog.setCallback(new TaskCallback() {
                @Override
                public void success() {
                    if (isFinishing() || isDestroyed()) return;
                    castFile(position);
                }
            });
            // Skipping show on a finishing activity avoids attaching a dialog window to a screen
            // that is going away.
            if (!dialog.isShowing() && !isFinishing()) {
                dialog.show();
            }
        } else {
            CastDeviceManager.INSTANCE.setConnectedState(false);
            castFile(position);
        }
    }

    private void loadVideos() {
        beans = MediaQueryHelper.getVideoFiles(this);
        updateData(beans);
    }

    private void loadAudios() {
        beans = MediaQueryHelper.getAudioFiles(this);
        updateData(beans);
    }

    /**
     * Each type has its own remote switch, and the ad shows only when ads aren't closed, config
     * exists, that switch is 1 and an ad is ready. When the switch is off or no ad is ready,
     * adLayout keeps its current visibility; only the closed-ad branch hides it.
     */
    private void showNativeAd() {
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroNativeScene");
        }
        if (!ScreenAdUtils.isCloseAd(this)) {
            // The "title" extra is there: initData finishes screens without it.
            if (getIntent().getStringExtra("title").equals(getString(R.string.music))) {
                if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_audio_switch() == 1
                        && AdSceneManager.getInstance().isAdReady()) {
                    AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
                    });
                }

            } else if (getIntent().getStringExtra("title").equals(getString(R.string.video))) {
                if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_video_switch() == 1
                        && AdSceneManager.getInstance().isAdReady()) {
                    AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
                    });
                }

            } else if (getIntent().getStringExtra("title").equals(getString(R.string.photo))) {
                if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() != null && ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_picture_switch() == 1
                        && AdSceneManager.getInstance().isAdReady()) {
                    AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener() {
                    });
                }

            }
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses the target from the shown title, which initData set from the extra. Photos send the
     * whole list as JSON plus the tapped position. Music and video send one file with type code 3
     * or 2; for example, tapping the third video calls startControl(2, 2).
     */
    private void castFile(int position) {
        if (binding.title.getText().equals(getString(R.string.photo))) {
            EventTracker.INSTANCE.logEvent("PictureCast");
            Intent intent = new Intent(this, ActivityPhotoControl.class);
            intent.putExtra("pictures", JsonUtils.toJson(beans));
            intent.putExtra("title", binding.title.getText());
            intent.putExtra("position", position);
            ActivityNavigator.startActivityWithIntent(this, intent);
        } else if (binding.title.getText().equals(getString(R.string.music))) {
            EventTracker.INSTANCE.logEvent("AudioCast");
            startControl(3, position);
        } else if (binding.title.getText().equals(getString(R.string.video))) {
            EventTracker.INSTANCE.logEvent("VideoCast");
            startControl(2, position);
        }
    }

    private void startControl(int type, int position) {
        Intent intent = new Intent(this, ActivityControlDevice.class);
        // Passing FileData as an extra requires it to be Serializable or Parcelable for this
        // putExtra overload.
        intent.putExtra("bean", beans.get(position));
        intent.putExtra("type", type);
        ActivityNavigator.startActivityWithIntent(this, intent);
    }

    /**
     * Loaders call this from the executor thread, so the view changes are posted to the UI thread.
     * A non-empty list is reversed in place before display, so [a, b, c] shows as c, b, a. An
     * empty list still goes to the adapter, clearing old rows, and shows the empty-state icon and
     * text instead of the list.
     */
    private void updateData(List<FileData> files) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (files.isEmpty()) {
                    binding.iconNone.setVisibility(View.VISIBLE);
                    binding.noneTv.setVisibility(View.VISIBLE);
                    binding.recyclerView.setVisibility(View.GONE);
                } else {
                    binding.iconNone.setVisibility(View.GONE);
                    binding.noneTv.setVisibility(View.GONE);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    Collections.reverse(files);
                }
                adapter.setNewInstance(files);
            }
        });
    }

    /**
     * Reads the activity's own intent rather than the parameter. The adapter starts on the empty
     * beans list so the RecyclerView can be attached at once, and the background load fills it
     * later. Audio uses a single-column list; video and photo use a three-column grid spaced by
     * dp_7.
     */
    @Override
    protected void initData(@Nullable Intent intent) {
        if (getIntent().getStringExtra("title") != null) {
            binding.title.setText(getIntent().getStringExtra("title"));
            if (getIntent().getStringExtra("title").equals(getString(R.string.music))) {
                adapter = new ScreenAudioAdapter(beans);
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                EventTracker.INSTANCE.logEvent("AudioList");
                ThreadPool.getExecutor().execute(() -> loadAudios());

            } else if (getIntent().getStringExtra("title").equals(getString(R.string.video))) {
                adapter = new ScreenVideoAdapter(beans);
                binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_7)));
                binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                ThreadPool.getExecutor().execute(() -> loadVideos());
                EventTracker.INSTANCE.logEvent("VideoList");

            } else if (getIntent().getStringExtra("title").equals(getString(R.string.photo))) {
                adapter = new ScreenPhotoAdapter(beans);
                binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_7)));
                binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                ThreadPool.getExecutor().execute(() -> loadPictures());
                EventTracker.INSTANCE.logEvent("PictureList");
            }
        }
        if (adapter == null) {
            finish();
            return;
        }
        binding.recyclerView.setAdapter(adapter);
        binding.iconBack.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                finish();
            }
        });

        binding.ivGuide.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSingleClick(View v) {
                startActivity(new Intent(ActivityFileList.this, ActivityFileGuide.class));

            }
        });

        // The lambda's adapter parameter is the clicked adapter, not the field, and is passed
        // straight to onItemClick.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the pending ad check keeps it from running while the screen is paused; onResume
        // posts it again.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three titles set the same ad scene on every resume, before the readiness check
        // below.
        if (getIntent().getStringExtra("title").equals(getString(R.string.music))) {
            AdSceneManager.getInstance().setScene("");
        } else if (getIntent().getStringExtra("title").equals(getString(R.string.video))) {
            AdSceneManager.getInstance().setScene("");
        } else if (getIntent().getStringExtra("title").equals(getString(R.string.photo))) {
            AdSceneManager.getInstance().setScene("");
        }
        // With no ad ready, the first resume posts after 0 ms and later resumes after 1000 ms; a
        // ready ad always posts after 100 ms.
        if (AdSceneManager.getInstance().isAdReady()) {
            delayTime = 100;
        }
        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }


}
