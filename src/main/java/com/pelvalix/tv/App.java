/*
 * Sets up the application, with most of the work done only in the main process, found by matching
 * the current pid against the running processes. There it configures the HTTP client, registers
 * DLNA and activity lifecycle callbacks, and starts ads on the main thread. It then seeds
 * preferences and starts background services on a new thread, and starts the screen SDK one second
 * later through the main looper. In every process on API 28 and up, it gives WebView a per-process
 * data directory suffix outside the main process. It then tries to clear a webview_data.lock file
 * left held by another process.
 */
package com.pelvalix.tv;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.pelvalix.ad.AdSdkManager;
import com.pelvalix.common.BaseApp;
import com.pelvalix.dlna.ScreenUtils;
import com.pelvalix.dlna.listener.ScreenDLNAStateCallback;
import com.pelvalix.tv.receiver.ScreenAlarmReceiver;
import com.pelvalix.tv.receiver.notification.NotificationBuilder;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.ScreenWatchdog;
import com.pelvalix.tv.utils.ScreenRemoteConfigManager;
import com.pelvalix.tv.utils.ConfigPreferences;
import com.pelvalix.tv.utils.AppFlags;
import com.pelvalix.tvlib.ScreenSDKInit;
import com.pelvalix.tvlib.other.SdkEventListener;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

public final class App extends BaseApp {

    /**
     * Casts the instance field inherited from BaseApp to App.
     */
    public static App getApp(){
        return (App) instance;
    }

    /**
     * Returns the name of the entry whose pid equals this process's pid, or "" if the list is null
     * or nothing matches. If several entries matched, the last one would win.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String processName = "";
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
        if (processInfoList != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcessList) {
                if (processInfo.pid == pid) {
                    processName = processInfo.processName;
                }
            }
        }
        return processName;
    }


    /**
     * 初始化DLNA SDK
     */
    private void initDlna() {
        // Both callbacks are empty, so connection state changes reach no other code here.
        ScreenUtils.registerStateCallback(this, new ScreenDLNAStateCallback() {
            @Override
            public void onConnected() {

            }

            @Override
            public void onDisconnected() {

            }
        });
    }


    /**
     * Creates the file only when deleted is true, meaning the earlier delete succeeded, and the
     * file is still missing. Failures are logged, not thrown.
     */
    private static void createFileIfAbsent(File lockFile, boolean deleted) {
        try {
            // Called with the result of a delete, so a file that could not be deleted is left as
            // it is.
            if (deleted && !lockFile.exists()) {
                lockFile.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAds(){
        // Test mode is set before init runs, and init receives the App singleton.
        AdSdkManager.getInstance().enableTestMode(AppFlags.adTestMode);
        AdSdkManager.getInstance().init(App.getApp());
    }

    /**
     * Each key is written only while it still holds its default of 0 or "", so the values from the
     * first run are kept on later starts. For example, the first launch stores the current millis
     * under KEY_FIRST_INSTALL_TIME, and every later launch reads a nonzero value and leaves it
     * alone.
     */
    private void initDefaultPrefs() {

        Long firstInstallTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_FIRST_INSTALL_TIME, 0L);
        if(firstInstallTime==0) {
            firstInstallTime = Long.valueOf(System.currentTimeMillis());
            ConfigPreferences.putPrefLong(ConfigPreferences.KEY_FIRST_INSTALL_TIME, firstInstallTime);
        }


        Long outDialogIntervalTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_OUT_DIALOG_INTERVAL_TIME, 0L);
        if(outDialogIntervalTime==0) {
            outDialogIntervalTime = Long.valueOf(System.currentTimeMillis());
            ConfigPreferences.putPrefLong(ConfigPreferences.KEY_OUT_DIALOG_INTERVAL_TIME, outDialogIntervalTime);
        }


        Long outAdIntervalTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_OUT_AD_INTERVAL_TIME, 0L);
        if(outAdIntervalTime==0) {
            outAdIntervalTime = Long.valueOf(System.currentTimeMillis());
            ConfigPreferences.putPrefLong(ConfigPreferences.KEY_OUT_AD_INTERVAL_TIME, outAdIntervalTime);
        }


        // DAY_OF_YEAR runs from 1 to 366, so 0 can only mean unset. For example, the first of
        // February stores 32.
        int installDay = ConfigPreferences.getPrefInt(ConfigPreferences.KEY_INSTALL_DAY, 0);
        if(installDay==0) {
            Calendar calendarInstallDay = Calendar.getInstance();
            calendarInstallDay.setTime(new Date());
            ConfigPreferences.putPrefInt(ConfigPreferences.KEY_INSTALL_DAY, calendarInstallDay.get(Calendar.DAY_OF_YEAR));
        }


        Long noUseAppTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_NO_USE_APP_TIME, 0L);
        if(noUseAppTime==0) {
            noUseAppTime = Long.valueOf(System.currentTimeMillis());
            ConfigPreferences.putPrefLong(ConfigPreferences.KEY_NO_USE_APP_TIME, noUseAppTime);
        }


        String todayTime = ConfigPreferences.getPrefString("today_time", "");
        if(TextUtils.isEmpty(todayTime)) {
            // The pattern yields eight digits: year, month, day.
            todayTime = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
            ConfigPreferences.putPrefString("today_time", todayTime);
        }
    }


    /**
     * Does nothing below API 28, where Application.getProcessName and getDataDir are unavailable.
     * Outside the main process it sets the WebView suffix, falling back to the package name when
     * the process name is empty, and checks only that suffixed lock. In the main process it checks
     * both the default lock and a suffixed one. Exceptions are logged, not thrown.
     */
    private static void clearWebViewLock(Context context) {
        if (Build.VERSION.SDK_INT < 28) {
            return;
        }
        try {
            Set<String> lockFiles = new HashSet<String>();
            String dataDir = context.getDataDir().getAbsolutePath();
            String processName = Application.getProcessName();
            String defaultProcessName = context.getPackageName();
            if (!defaultProcessName.equals(processName)) {
                String suffix = processName == null || processName.length() == 0
                        ? defaultProcessName
                        : processName;
                WebView.setDataDirectorySuffix(suffix);
                String lockSuffix = "_" + suffix;
                lockFiles.add(dataDir + "/app_webview" + lockSuffix + "/webview_data.lock");
            } else {
                String lockSuffix = "_" + processName;
                lockFiles.add(dataDir + "/app_webview/webview_data.lock");
                lockFiles.add(dataDir + "/app_webview" + lockSuffix + "/webview_data.lock");
            }
            // only the first existing lock file is handled
            for (String lockFileName : lockFiles) {
                File lockFile = new File(lockFileName);
                if (!lockFile.exists()) {
                    continue;
                }

                App.removeStaleLock(lockFile);
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initSdk(){
        // Runs in ENERGY mode with a notification built from this context and a listener that
        // overrides nothing.
        ScreenSDKInit.init(this, ScreenSDKInit.RunMode.ENERGY, NotificationBuilder.buildNotification(this), new SdkEventListener(){

        });


    }


    /**
     * If tryLock succeeds, no other process holds the lock, so it is released at once and the file
     * is kept. A null result means another process holds it, so the file is deleted and recreated
     * empty. On an exception, such as an I/O error or a lock this process already holds, it does
     * the same delete and recreate if the file exists. The try-with-resources block closes the
     * file in every case.
     */
    @TargetApi(28)
    private static void removeStaleLock(File lockFile) {
        try (RandomAccessFile file = new RandomAccessFile(lockFile, "rw")) {
            FileLock lock = file.getChannel().tryLock();
            if (lock != null) {
                lock.close();
            } else {
                App.createFileIfAbsent(lockFile, lockFile.delete());
            }
        } catch (Exception e) {
            e.printStackTrace();
            App.createFileIfAbsent(lockFile, lockFile.exists() ? lockFile.delete() : false);
        }
    }

    /**
     * Returns "" for null or empty input and the whole string when it has no comma. Otherwise it
     * returns one comma-separated item chosen uniformly. For "a,b,c" each item has a one-in-three
     * chance. split drops trailing empty items, so "a,b," picks from two. For the input "," the
     * array is empty, nextInt(0) throws, and the original "," is returned.
     */
    private String pickRandomItem(String serverKeys) {
        if (TextUtils.isEmpty(serverKeys)) {
            return "";
        }

        if (!serverKeys.contains(",")) {
            return serverKeys;
        }

        try {
            String[] keyArray = serverKeys.split(",");
            int randomIndex = new Random().nextInt(keyArray.length);
            return keyArray[randomIndex];
        } catch (Exception e) {
            e.printStackTrace();
            return serverKeys;
        }
    }


    /**
     * All steps share one try block, so an exception in an earlier step skips every later one. For
     * example, a failure in ScreenRemoteConfigManager.init means the alarm and watchdog never start.
     */
    private void initBackgroundTasks(){
        try {
            // Runs on the worker thread started in onCreate, so none of these steps blocks the
            // main thread.
            initDefaultPrefs();
            ScreenRemoteConfigManager.INSTANCE.init();
            ScreenAlarmReceiver.startAlarmReceiver();
            ScreenWatchdog.getInstance().init();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Each reflective step has its own try block, so a failure in the first does not skip the
     * second. The second sets mHiddenApiWarningShown to true on the current ActivityThread object.
     */
    private void disableHiddenApiWarning() {
        try {
            Class<?> packageParser = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> constructor = packageParser.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);

            Field warning = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
            warning.setAccessible(true);
            warning.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs after super.attachBaseContext so the base context exists. Failures are logged
            // and startup continues.
            MultiDex.install(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If the process name cannot be found, getCurrentProcessName returns "" and all
        // main-process setup is skipped.
        if (getPackageName().equals(getCurrentProcessName())) {
            //init okhttpfinal
            OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
            OkHttpFinal.getInstance().init(builder.build());

            initDlna();
            initAds();

            registerActivityCallbacks();

            new Thread(() -> initBackgroundTasks()).start();

            // A Handler built without a Looper binds to the calling thread's looper, which is the
            // main thread here. initSdk therefore runs there about 1000 ms later.
            new Handler().postDelayed(() -> initSdk(),1000);


        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        /*
         * 解决因为 webview_data.lock 文件无法加锁导致无法创建其他进程webview的问题
         */
        clearWebViewLock(getApplicationContext());
    }

    public void registerActivityCallbacks() {
        ActivityStackManager.registerLifecycleCallbacks(this);
    }

}
