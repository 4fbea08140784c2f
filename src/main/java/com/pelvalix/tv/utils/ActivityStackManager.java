/*
 * Tracks the app's live activities in one static list and works out foreground and background
 * state from lifecycle callbacks registered through AppServices. Created activities are added to
 * the list and destroyed ones removed. A started counter rises on each start and falls on each
 * stop; when it reaches zero, the app is flagged as having gone to the background. The next start
 * after that may launch the welcome screen as a splash ad, depending on remote config and elapsed
 * time, and records that the app was used today. The other static helpers find, move, restart or
 * finish activities by scanning the same list.
 */
package com.pelvalix.tv.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvalix.ad.AdSdkManager;
import com.pelvalix.common.BaseApp;
import com.pelvalix.common.parser.CastLogx;
import com.pelvalix.tv.receiver.ReceiverHolder;
import com.pelvalix.tv.view.activity.ActivityWelcome;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityStackManager {
    public static boolean enabled = true;
    /**
     * Set true on resume and false on pause, so it reflects whether the most recent activity
     * callback left an activity in the resumed state.
     */
    public static boolean isActivityVisible = false;
    public static boolean appInForeground = false;
    public static boolean pendingSplash = false;
    /**
     * Number of activities started but not yet stopped; zero means none is on screen.
     */
    public static int startedCount = 0;

    /**
     * Set when startedCount drops to zero and cleared on the next start, unless the remote config
     * check returns first.
     */
    public static boolean wasInBackground = false;
    /**
     * Holds activities in creation order; addActivity and removeActivity lock on this list while
     * changing it.
     */
    private final static List<Activity> activities = new ArrayList<>();

    /**
     * Adds the listener under the key "appTask" and then registers the lifecycle with the
     * application.
     */
    public static void registerLifecycleCallbacks(final Application application) {
        AppServices.Registry serviceRegistry = AppServices.registry;

        serviceRegistry.getLifecycle().addListener(
                "appTask",
                new AppServices.ActivityLifecycleListener() {
                    @Override
                    public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle savedInstanceState) {
                        CastLogx.debug("生命周期onCreated ", "onCreated  " + activity.getClass());
                        addActivity(activity);
                    }


                    @Override
                    public void onActivityPaused(@Nullable Activity activity) {
                        isActivityVisible = false;
                    }

                    @Override
                    public void onActivityDestroyed(@Nullable Activity activity) {
                        removeActivity(activity);
                    }

                    @Override
                    public void onActivityResumed(@Nullable Activity activity) {
                        isActivityVisible = true;
                    }

                    @Override
                    public void onActivityStarted(@Nullable Activity activity) {
                        startedCount++;
                        CastLogx.debug("生命周期onActivityStarted ", "onActivityStarted  " + activity.getClass().toString());

                        // startedCount has just been incremented, so this holds unless more stops
                        // than starts had pushed it below zero.
                        if (startedCount > 0) {
                            if (wasInBackground) {
                                ScreenRemoteConfigManager configManager = ScreenRemoteConfigManager.INSTANCE;

                                // Without a usable remote config the background flag is left set
                                if (configManager.getRemoteConfig() == null || configManager.getRemoteConfig().getCutting_time() < 0) {
                                    return;
                                }
                                long lastSplashAdShowTimes = com.luck.picture.lib.tools.SPUtils.getPictureSpUtils()
                                        .getLong("lastSplashAdShowTimes");
                                // Milliseconds since the last splash, minus the configured cutting
                                // time in seconds. With cutting_time 30 and a splash 45 000 ms
                                // ago, this gives 45 000 − 30 000 = 15 000, which is above zero. A
                                // splash 20 000 ms ago gives a negative value, so no splash is
                                // shown.
                                long cuttingTime = System.currentTimeMillis() - lastSplashAdShowTimes - configManager.getRemoteConfig().getCutting_time() * 1000;

                                // A splash needs all of the following: ads not disabled, a
                                // starting activity that is not the welcome screen itself, an
                                // elapsed interval, ads not closed for this application, and at
                                // least one of the three config switches set to 1.
                                if (!AdSdkManager.adDisabled &&
                                        !(activity.getClass().getSimpleName().equals(ActivityWelcome.class.getSimpleName())) &&
                                        (cuttingTime > 0) && !ScreenAdUtils.isCloseAd(application) &&
                                        (configManager.getRemoteConfig().getCutting_int() == 1 || configManager.getRemoteConfig().getCutting_splash() == 1 || configManager.getRemoteConfig().getLaunch_splash() == 1)) {
                                    // The timestamp is stored before the launch, so the next
                                    // interval is counted from this splash.
                                    com.luck.picture.lib.tools.SPUtils.getPictureSpUtils()
                                            .put("lastSplashAdShowTimes", System.currentTimeMillis());
                                    Intent intent = new Intent(activity, ActivityWelcome.class);
                                    // Passes isChanged as true for the welcome screen to read.
                                    intent.putExtra("isChanged", true);
                                    activity.startActivity(intent);
                                }

                                // Runs on every return from the background once the config is
                                // usable, whether or not a splash was shown. The flag's key is
                                // today's formatted date followed by the notify key.
                                ReceiverHolder.NoUseNotifier.cancel();
                                ConfigPreferences.putPrefBoolean(DateUtils.dayFormat.format(new Date()) + ConfigPreferences.KEY_NO_USE_APP_NOTIFY, true);
                            }

                            wasInBackground = false;
                        }
                    }

                    @Override
                    public void onActivityStopped(@Nullable Activity activity) {
                        // A stop follows its activity's start, so the count returns to zero only
                        // when no activity is left started.
                        startedCount--;
                        CastLogx.debug("生命周期", "onActivityStopped  " + activity.getClass().toString());
                        if (startedCount == 0) {
                            CastLogx.debug("生命周期", "前台回到了后台");
                            // The watchdog is told once per transition, because this branch runs
                            // only when the count reaches exactly zero.
                            ScreenWatchdog.getInstance().onEnterBackground();
                            wasInBackground = true;
                        }
                    }
                });
        serviceRegistry.getLifecycle().register(application);
    }

    public static int getActivityCount() {
        return activities.size();
    }

    /**
     * 将所有页面移动到后台
     */
    public static void moveAllToBack() {
        // Moves the task of each tracked activity to the back; passing true allows this even for
        // an activity that is not the task's root.
        if (activities.size() > 0) {
            for (Activity activity : activities) {
                activity.moveTaskToBack(true);
            }
        }
    }

    /**
     * 是否存在这个activity
     *
     * @param clazz Activity.class
     */
    public static boolean hasActivity(Class<? extends Activity> clazz) {
        // A null class matches nothing, so the result is false.
        if (clazz == null) {
            return false;
        }
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将指定Activity移动到后台
     *
     * @param clazz 要移动的Activity的类
     */
    public static void moveActivityToBack(Class<? extends Activity> clazz) {
        if (clazz == null) {
            return;
        }
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                activity.moveTaskToBack(true);
            }
        }
    }

    /**
     * 将指定Activity移动到前台
     *
     * @param clazz 要移动的Activity的类
     */
    public static void restartActivity(Class<? extends Activity> clazz) {
        if (clazz == null) {
            return;
        }
        // Every matching instance sends a start intent. NEW_TASK is required because the intent
        // starts from the application context. REORDER_TO_FRONT brings an existing instance
        // forward instead of creating a new one.
        for (Activity activity : activities) {
            if (activity.getClass().equals(clazz)) {
                Intent intent = new Intent(BaseApp.getContext(), activity.getClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                BaseApp.getContext().startActivity(intent);
            }
        }
    }

    /**
     * 添加Activity
     *
     * @param activity Activity
     */
    public static void addActivity(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }


    /**
     * 移除Activity
     *
     * @param activity Activity
     */
    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            // Removes the first element equal to the argument; nothing changes if it is absent.
            activities.remove(activity);
        }
    }


    /**
     * 结束所有Activity
     */

    public static void finishAllActivities() {
        // Finishes each activity and then clears the list. Later onDestroy callbacks call
        // removeActivity on the emptied list, which changes nothing. Exceptions are printed and
        // swallowed.
        try {
            CastLogx.verbose("finish", activities.size() + " ");
            if (activities.size() > 0) {
                for (Activity activity : activities) {

                    CastLogx.verbose("finish", activity.getClass().getSimpleName());
                    activity.finish();
                }
                activities.clear();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * 结束指定Activity
     *
     * @param clazz Activity.class
     */
    public static void finishActivity(Class<? extends Activity> clazz) {
        if (clazz == null) {
            return;
        }
        Activity activity = null;
        // The loop does not stop at the first match, so the last matching instance in the list is
        // the one chosen, and it is the only one finished.
        for (Activity candidate : activities) {
            if (candidate.getClass().equals(clazz)) {
                activity = candidate;
            }
        }
        if (activity != null) {
            activity.finish();
            // Removed right away instead of waiting for the onActivityDestroyed callback, so later
            // lookups no longer see it.
            activities.remove(activity);
        }
    }


}
