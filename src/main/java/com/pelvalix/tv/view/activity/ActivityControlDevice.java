/*
 * Drives playback of one media file on the current cast renderer and keeps the screen in step with
 * it. On open it starts playback, then polls the position once a second while isPlaying is true.
 * Position reports from the poll or from a seek go through updateProgress, which posts them to the
 * UI thread, into applyPositionInfo; that method moves the seek bar and detects the end of
 * playback. isPlaying, timer, timerTask, lastTime and failedCount are shared between the play,
 * poll and seek callbacks. Interstitial ads may be shown when the page opens without a connected
 * device and when the user exits, and a native ad is scheduled on each resume.
 */
package com.pelvalix.tv.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdErrorInfo;
import com.pelvalix.ad.AdEventListener;
import com.pelvalix.ad.InterstitialAdManager;
import com.pelvalix.ad.NativeAdManager;
import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.common.base.CastBaseActivity;
import com.pelvalix.common.util.SafeClickListener;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.listener.ScreenDLNAControlCallback;
import com.pelvalix.tv.R;
import com.pelvalix.tv.callback.TaskCallback;
import com.pelvalix.tv.data.FileData;
import com.pelvalix.tv.databinding.ActivityControlBinding;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.AdManager;
import com.pelvalix.tv.utils.MediaTimeUtils;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.ScreenAdUtils;
import com.pelvalix.tv.utils.CastDeviceManager;
import com.pelvalix.tv.weight.dialog.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;

/**
 * Reads the file from intent extra "bean" and the media type from "type" (0 if absent); mediaType
 * 3 is logged as audio and 2 as video. All positions, durations and seek bar values here are whole
 * seconds.
 */
public class ActivityControlDevice extends CastBaseActivity<ActivityControlBinding> {
    private static final String TAG = ActivityControlDevice.class.getSimpleName();
    private FileData file;
    private int mediaType;
    /**
     * Last volume known to be applied on the renderer. It changes only when the initial transport
     * read succeeds or a setVolume call succeeds, so it stays 0 until one of those happens.
     */
    private long currentVolume = 0;

    /**
     * Position in seconds from the latest report; the skip buttons step from this value.
     */
    private int currentProgress = 0;
    /**
     * Length in seconds measured from the local file. At 0 or below, end-of-playback detection is
     * off and the seek bar max is 0.
     */
    private int fileDuration  = 0;
    private final int volumeStep = 1;
    private final int skipSeconds = 30;
    /**
     * Position seen on the previous report; 0 means none yet, which also keeps the end test from
     * firing.
     */
    private int lastTime = 0;
    private boolean isPlaying = false;        // 投屏是否开始播放
    private int pauseTime = 0;
    /**
     * Consecutive play failures across both play branches; success resets it to 0.
     */
    private int failedCount = 0;
    /**
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null after
     * cancel and startTimer then builds new ones.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Runs after exit is confirmed in onBackPressed. It either finishes the activity at once or
     * hands the finish to the interstitial callbacks.
     */
    private void showExitAd() {
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroInsertScene");
        }

        EventTracker.INSTANCE.logEvent("ControlCloseScene");
        // 切换广告单元Id
        InterstitialAdManager.getInstance().onAdUnitChanged("");

        // Any of these conditions closes the page at once. Otherwise the page closes once the ad
        // is shown or fails to show.
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null ||
                ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getRemoteCloseSwitch()!= 1 ||
                ScreenAdUtils.isCloseAd(this) ||
                !InterstitialAdManager.getInstance().isAdLoaded()) {
            finish();
            return ;
        }

        EventTracker.INSTANCE.logEvent("ControlCloseReady");
        // A failure flagged as a load error does not call finish, so the page stays open in that
        // case.
        AdManager.getInstance().showInterstitialAd(ActivityControlDevice.this, "", new AdEventListener() {
            @Override
            public void onAdShown(Double revenue, String network) {
                EventTracker.INSTANCE.logEvent("ControlCloseShow");
                finish();
            }

            @Override
            public void onAdFailed(AdErrorInfo error, boolean isLoadError) {
                if (!isLoadError) {
                    finish();
                }
            }
        });
    }

    /**
     * Delay before the next showNativeAd run. It is 0 on the first resume, or 100 if a native ad
     * is already ready; onResume then sets it to 1000 for every later resume.
     */
    private int delayTime = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeping one Runnable instance lets onPause remove exactly the run that onResume posted.
     */
    private final Runnable runnable = this::showNativeAd;

    /**
     * Runs on the UI thread through updateProgress. A report without relTime is dropped and
     * changes nothing.
     */
    private void applyPositionInfo(Object o) {
        PositionInfo positionInfo = (PositionInfo) o;
        if (positionInfo.getRelTime() == null) return;

        // The seek bar max was set from fileDuration in seconds, so this seconds value can be
        // passed straight to setProgress.
        currentProgress = MediaTimeUtils.parseDurationToSeconds(positionInfo.getRelTime());
        binding.seekBar.setProgress(currentProgress);
        binding.tvProgressTime.setText(positionInfo.getRelTime());

        // End-of-playback test: the previous poll's position is within 3 s of a known file length.
        // It relies on lastTime, not currentProgress, so the reset fires one poll after the end is
        // reached. Example: fileDuration 120, lastTime 118 gives a gap of 2, so it resets.
        if (fileDuration > 0 && lastTime != 0 && Math.abs(fileDuration - lastTime) < 3){
            // 重置进度
            if (timer != null){
                timer.cancel();
                timer = null;
            }

            if (timerTask != null){
                timerTask.cancel();
                timerTask = null;
            }

            binding.seekBar.setProgress(0);
            binding.tvProgressTime.setText("00:00:00");
            // The next tap on play starts the media again from the beginning.
            isPlaying = false;
            lastTime = 0;

            binding.ivPlay.setImageResource(R.mipmap.ic_control_stop);
            showNotice(true, false);
        } else {
            // Only a report that does not trigger the reset advances lastTime, so after a reset
            // the next report starts from lastTime 0.
            lastTime = currentProgress;
        }
    }

    /**
     * Called from renderer callbacks, which may arrive off the main thread. Each PositionInfo
     * among the arguments is posted to the view's queue and other objects are ignored. Exceptions
     * are printed, not rethrown.
     */
    private void updateProgress(Object... objects) {
        try {
            if (objects != null && objects.length > 0){
                for (Object obj : objects) {
                    if (obj instanceof PositionInfo){
                        binding.tvProgressTime.post(() -> {
                            applyPositionInfo(obj);
                        });
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggle: while isPlaying is false this sends playAction 0 to start playback, otherwise
     * playAction 1. isPlaying flips only in onSuccess, so two fast taps both send the same
     * playAction.
     */
    private void play(){
        if (!isPlaying){
            ScreenUtils.play(file.getPath(), file.getName(), mediaType, 0, new ScreenDLNAControlCallback() {
                @Override
                public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) {
                    // Example: the first three failures each retry after 500 ms and the fourth
                    // shows the toast. A retry calls play() again, so it takes whichever branch
                    // isPlaying selects at that moment. failedCount is not reset after the toast,
                    // so later failures show the toast again without retrying until a success.
                    failedCount ++;

                    if (failedCount <= 3){
                        binding.ivPlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play();
                            }
                        }, 500);
                    } else {
                        showToast();
                    }
                }
                @Override
                public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) { }
                @Override
                public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                    failedCount = 0;
                    // Cancels any earlier poll so that startTimer below builds a fresh Timer and
                    // task. Scheduling a cancelled one again would throw.
                    if (timer != null){
                        timer.cancel();
                        timer = null;
                    }

                    if (timerTask != null){
                        timerTask.cancel();
                        timerTask = null;
                    }

                    isPlaying = true;

                    if (mediaType == 3) {
                        EventTracker.INSTANCE.logEvent("AudioSuccess");
                    } else if (mediaType == 2) {
                        EventTracker.INSTANCE.logEvent("VideoSuccess");
                    }
                    // Starts the once-a-second position poll. isPlaying is already true at this
                    // point, so the first run polls at once.
                    startTimer();
                    // The success callback may not run on the main thread, so the icon change is
                    // posted through a view.
                    binding.ivBack.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.ivPlay.setImageResource(R.mipmap.ic_control_play);
                            showNotice(true, isPlaying);
                        }
                    });
                }
            });
        } else {
            ScreenUtils.play(file.getPath(), file.getName(), mediaType, 1, new ScreenDLNAControlCallback() {
                @Override
                public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) {
                    // Shares the same counter and limit as the start branch, so failures in either
                    // branch add up together.
                    failedCount ++;
                    if (failedCount <= 3){
                        binding.ivPlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play();
                            }
                        }, 500);
                    } else {
                        showToast();
                    }
                }
                @Override
                public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) { }
                @Override
                public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                    failedCount = 0;
                    // After playAction 1 succeeds the poll task stays scheduled but does nothing
                    // while isPlaying is false, and startTimer is not called again when
                    // playback restarts.
                    isPlaying = false;
                    binding.ivBack.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.ivPlay.setImageResource(R.mipmap.ic_control_stop);
                            showNotice(true, isPlaying);
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void initView() {
        // White status bar; the two flags are passed through to the base class unchanged.
        setStatusBarColor(true, false, Color.parseColor("#ffffff"));


        // The entry interstitial is considered only when no cast device is connected.
        if (!CastDeviceManager.INSTANCE.isConnected()) {
            showAd();
        }

        file = (FileData) getIntent().getSerializableExtra("bean");
        mediaType = getIntent().getIntExtra("type", 0);

        if (CastDeviceManager.INSTANCE.getCurrentDevice() != null){
            binding.tvDeviceName.setText(CastDeviceManager.INSTANCE.getCurrentDevice().getDeviceName());
        }

        // Integer division drops the fraction, so a length of 125,900 ms becomes 125 s.
        fileDuration = (int) (MediaTimeUtils.getDurationMillis(file.getPath()) / 1000);
        if (fileDuration > 0){
            String formattedTime = MediaTimeUtils.formatDuration(fileDuration);
            binding.tvMaxTime.setText(formattedTime);
        }
        // The max is set even when the duration is 0, in which case the bar cannot move.
        binding.seekBar.setMax(fileDuration);

        // 设备状态指示按钮
        binding.ivDeviceStatus.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                // The dialog is offered only when a device is selected. Confirming clears the
                // selection, stops the renderer and closes the page without the exit ad.
                if (CastDeviceManager.INSTANCE.getCurrentDevice() != null){
                    String deviceName = CastDeviceManager.INSTANCE.getCurrentDevice().getDeviceName();
                    ConfirmDialog confirmDialog = new ConfirmDialog(ActivityControlDevice.this,
                            "Connect to " + deviceName, "Disconnect", "Cancel");
                    if (!confirmDialog.isShowing() && !isFinishing()) {
                        confirmDialog.show();
                    }
                    confirmDialog.setCallback(new TaskCallback() {
                        @Override
                        public void success() {
                            CastDeviceManager.INSTANCE.setCurrentDevice(null);
                            ScreenUtils.stop();
                            finish();
                        }
                    });
                }
            }
        });

        // isPlaying starts false, so this first call sends playAction 0 to begin playback.
        play();

        // A plain listener, not SafeClickListener, so each rapid tap sends its own play request.
        binding.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });

        // Routes the close button through the same exit confirmation as the back key.
        binding.ivClose.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onSafeClick(View v) {
                onBackPressed();
            }
        });

        // get volume
        ScreenUtils.getTransportInfo(new ScreenDLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                if (actionInvocation != null) {
                    // The volume is read from the "CurrentVolume" output of this action and parsed
                    // from its string form.
                    currentVolume = Integer.parseInt(actionInvocation.getOutput("CurrentVolume").getValue().toString());
                }
            }
            @Override
            public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) { }
            @Override
            public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) { }
        });

        // 音量增
        binding.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at 100 the sum is 101, which is clamped to 100, and 100 is still sent
                // to the renderer.
                long newVolume = currentVolume + volumeStep;
                if (newVolume >= 100){
                    newVolume = 100;
                }

                setVolume(newVolume);
            }
        });

        // 音量减
        binding.ivReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at 0 the difference is -1, which is clamped to 0 and sent.
                long newVolume = currentVolume - volumeStep;
                if (newVolume <= 0){
                    newVolume = 0;
                }

                setVolume(newVolume);
            }
        });

        // 前进/快进
        binding.ivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at 100 s with fileDuration 120, the target 130 is clamped to 120. With
                // fileDuration 0, any forward skip targets 0.
                int newProgress = currentProgress + skipSeconds;
                if (newProgress >= fileDuration){
                    newProgress = fileDuration;
                }
                seekTo(MediaTimeUtils.formatDuration(newProgress));
            }
        });

        // 后退/快退
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at 20 s the target -10 is clamped to 0.
                int newProgress = currentProgress - skipSeconds;
                if (newProgress <= 0){
                    newProgress = 0;
                }
                seekTo(MediaTimeUtils.formatDuration(newProgress));
            }
        });

        // 进度条
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only when the drag ends, using the bar's seconds value formatted as a time
            // string; moves during the drag send nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                String timeString = MediaTimeUtils.formatDuration(seekBar.getProgress());
                seekTo(timeString);
            }
        });
    }

    /**
     * Reuses an existing timer or task if one is set and schedules the task to run immediately,
     * then every 1000 ms. The play success path nulls both first.
     */
    private void startTimer(){
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // 判断是否开始投屏，未开始投屏，不执行任何操作
                    if (isPlaying){
                        // The position arrives through onUpdate, not onSuccess, so progress
                        // handling sits in onUpdate.
                        ScreenUtils.getPositionInfo(new ScreenDLNAControlCallback() {
                            @Override
                            public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                            }
                            @Override
                            public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) { }
                            @Override
                            public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) {
                                updateProgress(objects);
                            }
                        });
                    }
                }
            };
        }
        timer.schedule(timerTask, 0 ,1000);
    }

    /**
     * Sends a seek to the formatted time. Any position in the reply takes the same path as the
     * poll, and failures are ignored.
     */
    private void seekTo(String timeString) {
        ScreenUtils.seek(timeString, new ScreenDLNAControlCallback() {
            @Override
            public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) {
            }
            @Override
            public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) {
                updateProgress(objects);
            }

            @Override
            public void onSuccess(@Nullable ActionInvocation actionInvocation) {
            }
        });
    }

    /**
     * currentVolume changes only on success, so a failed call leaves the next step based on the
     * old value.
     */
    private void setVolume(long newVolume) {
        ScreenUtils.setVolume(newVolume, new ScreenDLNAControlCallback() {
            @Override
            public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                currentVolume = newVolume;
            }
            @Override
            public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) {
            }
            @Override
            public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) { }
        });
    }

    /**
     * Runs from the handler posted in onResume. It starts a native preload every time, then shows
     * the ad in adLayout or hides the area.
     */
    private void showNativeAd() {
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroNativeScene");
        }
        NativeAdManager.getInstance().preload("");

        // With no remote config or ads closed by isCloseAd the ad area is hidden before any switch is
        // read; the native preload has already run by then.
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null ||
                ScreenAdUtils.isCloseAd(this)) {
            binding.adLayout.setVisibility(View.GONE);
            return;
        }
        // The ad is shown only when the control switch is 1 and an ad is already ready; every
        // other case hides the area.
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getNa_control_switch() == 1) {
            if (NativeAdManager.getInstance().isReady()){
                AdManager.getInstance().showNativeAd(this, binding.adLayout, "", false, new AdEventListener(){});
            } else {
                binding.adLayout.setVisibility(View.GONE);
            }
        } else {
            binding.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether to show the entry interstitial. The ad is shown only when the remote switch
     * is 1, ads are not closed and an ad is already loaded.
     */
    private void showAd() {
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.INSTANCE.logEvent("VitroInsertScene");
        }

        EventTracker.INSTANCE.logEvent("ControloffScene");
        // 切换广告单元Id
        InterstitialAdManager.getInstance().onAdUnitChanged("");

        // Unlike showExitAd, this never finishes the activity; it only decides whether to show
        // the ad.
        if (ScreenRemoteConfigManager.INSTANCE.getRemoteConfig() == null ||
                ScreenRemoteConfigManager.INSTANCE.getRemoteConfig().getRemote_control_switch() != 1 ||
                ScreenAdUtils.isCloseAd(this)) {
            return ;
        }

        if (InterstitialAdManager.getInstance().isAdLoaded()) {
            EventTracker.INSTANCE.logEvent("ControloffReady");
            AdManager.getInstance().showInterstitialAd(this, "", new AdEventListener() {
                @Override
                public void onAdShown(Double revenue, String network) {
                    EventTracker.INSTANCE.logEvent("ControloffShow");
                    // Logs the first ad location only after the ad has actually been shown.
                    AdManager.getInstance().logFirstLocation("RemoteControloff");
                }
            });
        }
    }


    /**
     * Called from renderer callbacks, so the toast is moved onto the UI thread.
     */
    private void showToast() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityControlDevice.this, "Loading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Replaces the default back behaviour: the page closes only if the user confirms in the
     * dialog.
     */
    @Override
    public void onBackPressed() {
        ConfirmDialog confirmDialog = new ConfirmDialog(ActivityControlDevice.this,
                "Do you want exit this page?", "Yes", "No");
        if (!confirmDialog.isShowing() && !isFinishing()) {
            confirmDialog.show();
        }
        confirmDialog.setCallback(new TaskCallback() {
            @Override
            public void success() {
                confirmDialog.dismiss();
                // Sends playAction 1 after starting the close flow. It runs when exit is confirmed
                // whether or not the media is playing.
                showExitAd();
                ScreenUtils.play(file.getPath(), file.getName(), mediaType, 1, new ScreenDLNAControlCallback() {
                    @Override
                    public void onSuccess(@Nullable ActionInvocation actionInvocation) {
                    }
                    @Override
                    public void onFailure(@Nullable ActionInvocation actionInvocation, int code, @Nullable String msg) { }
                    @Override
                    public void onUpdate(@Nullable ActionInvocation actionInvocation, @Nullable Object... objects) {}
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the position poll so no further requests are sent after the page is gone.
        if (timer != null) timer.cancel();
        showNotice(false, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending native ad run so it cannot fire while the page is in the background.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the short 100 ms delay only when a native ad is already ready; the first resume
        // otherwise uses 0.
        if (NativeAdManager.getInstance().isReady()) {
            delayTime = 100;
        }

        handler.postDelayed(runnable, delayTime);
        delayTime = 1000;
    }

    /**
     * Callers pass true with the current play state after each play state change and at the end
     * reset, and false, false in onDestroy.
     */
    private void showNotice(boolean isControlPage, boolean isTransitionState) {
    }
}
