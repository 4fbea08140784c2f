/*
 * Hosts the app's main screen: initData fills a ViewPager with one MainFragment, wires the drawer
 * buttons, logs analytics events and preloads ads, and onRestart preloads ads again. Notification
 * extras from the launch intent (via initView) or from a reused instance (via onNewIntent) go to
 * openNotificationPage, which opens a file list, a web page or the system-connect screen. When
 * ActivitySystemConnect, started for result with SYSTEM_CONNECT, returns RESULT_OK, toSystemCast
 * opens a cast or Miracast settings page, preferring activities owned by system apps. The
 * isAutoMode flag is read by every web-page launch here and is cleared by onPause.
 */
package com.pelvalix.tv.view.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.pelvalix.ad.AppOpenAdManager
import com.pelvalix.ad.InterstitialAdManager
import com.pelvalix.ad.utils.EventTracker
import com.pelvalix.common.base.CastBaseActivity
import com.pelvalix.common.base.CastBaseFragment
import com.pelvalix.common.util.SafeClickListener
import com.pelvalix.tv.R
import com.pelvalix.tv.adapter.ScreenTabPagerAdapter
import com.pelvalix.tv.databinding.ActivityMainBinding
import com.pelvalix.tv.receiver.notification.NotificationConstants
import com.pelvalix.tv.receiver.notification.NotificationConstants.ButtonCodes
import com.pelvalix.tv.receiver.notification.NotificationConstants.NotificationCodes
import com.pelvalix.tv.utils.ActivityNavigator
import com.pelvalix.tv.utils.ActivityStackManager
import com.pelvalix.tv.utils.ConfigPreferences
import com.pelvalix.tv.utils.DeviceInfo
import com.pelvalix.tv.utils.ScreenAdUtils
import com.pelvalix.tv.view.fragment.MainFragment
import com.pelvalix.tv.weight.dialog.ConfirmDialog

/**
 * 主页
 */
class ActivityMain : CastBaseActivity<ActivityMainBinding>() {

    /**
     * Pages handed to the ViewPager adapter; filled in initData, which also uses its size as the
     * offscreen page limit.
     */
    private val fragments: MutableList<CastBaseFragment<*>> = mutableListOf()

    /**进入系统连接页*/
    private val SYSTEM_CONNECT = 10001

    /**是否自动模式，onPause 后置为 false*/
    private var isAutoMode = true


    /**
     * The intent parameter is ignored here; notification extras are handled separately, through
     * initView and onNewIntent.
     */
    override fun initData(intent: Intent?) {
        initData()
    }


    override fun initView() {
        super.initView()
        // Handles extras on the intent that created the activity; later intents delivered to this
        // same instance arrive through onNewIntent instead.
        openNotificationPage(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or any other request code, is ignored, so the cast settings open
        // only after ActivitySystemConnect reports success.
        if (requestCode == SYSTEM_CONNECT && resultCode == Activity.RESULT_OK) {
            toSystemCast()
        }
    }

    /**
     * super is not called, so Back never closes the screen directly; it only shows the exit
     * confirmation, and btnExit reuses this same path.
     */
    override fun onBackPressed() {
        val exitDialog =
            ConfirmDialog(this, "Confirm to logout of ?", "Quit", "Cancel")

        // The isFinishing check skips showing a dialog on an activity that is already being torn
        // down.
        if (!this.isFinishing) {
            runOnUiThread {
                exitDialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extra page event, logged only when ActivityStackManager reports the activity as visible
        // at creation time.
        if (ActivityStackManager.isActivityVisible) {
            EventTracker.logEvent("VitroMainPage")
        }
        // Exactly one of NewMainPage or OldMainPage is logged on each creation, chosen by
        // ConfigPreferences.isToday.
        if (ConfigPreferences.isToday()) {
            EventTracker.logEvent("NewMainPage")
        } else {
            EventTracker.logEvent("OldMainPage")
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Covers notification taps that reuse the existing instance instead of creating a new one;
        // the same routing runs as at first launch.
        openNotificationPage(intent)
    }

    override fun onPause() {
        super.onPause()
        // Sets the flag that openNotificationPage passes to web views, so any notification handled
        // after the first pause opens its page with false.
        isAutoMode = false
    }

    override fun onRestart() {
        // Runs only when the activity returns from the stopped state, not on first creation; it
        // also preloads the interstitial, which initData does not.
        super.onRestart()
        //预加载广告
        AppOpenAdManager.getInstance().loadAd(this, "YOUR_APP_OPEN_AD_UNIT_ID")
        InterstitialAdManager.getInstance().preloadAd(this, "YOUR_INTERSTITIAL_AD_UNIT_ID")
    }


    private fun initData() {
        //埋点
        EventTracker.logEvent("MainPage")
        //预加载广告
        AppOpenAdManager.getInstance().loadAd(this, "YOUR_APP_OPEN_AD_UNIT_ID")
        // Adds exactly one page, so the offscreen limit set below is 1.
        fragments.add(MainFragment.newInstance())

        binding.viewPager.adapter = ScreenTabPagerAdapter(supportFragmentManager, fragments, null)
        binding.viewPager.offscreenPageLimit = fragments.size


        //判断是否gpUser
        val installerPackageName = ScreenAdUtils.getInstallerPackage(this)
        // "com.android.vending" is the Google Play Store package; a null or empty installer, or
        // any other store, logs NogplayUser.
        if (!TextUtils.isEmpty(installerPackageName) && "com.android.vending" == installerPackageName) {
            EventTracker.logEvent("GplayUser")
        } else {
            EventTracker.logEvent("NogplayUser")
        }

        // Listeners are attached after the pager is set up; both buttons go through
        // SafeClickListener's onSingleClick rather than a plain onClick.
        initListener()
    }

    private fun initListener() {
        binding.btnAboutUs.setOnClickListener(object : SafeClickListener() {
            override fun onSingleClick(v: View?) {
                ActivityNavigator.startActivity(this@ActivityMain, ActivityAbout::class.java)
            }
        })
        binding.btnExit.setOnClickListener(object : SafeClickListener() {
            override fun onSingleClick(v: View?) {
                // Exit shares the back-button flow, so it also only shows the confirmation dialog.
                onBackPressed()
            }
        })

    }

    /**
     * Opens or closes the drawer on the START edge, whichever is the opposite of its current
     * state.
     */
    fun toggleDrawer() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START)
        } else
            binding.drawerLayout.openDrawer(Gravity.START)
    }


    /**
     *  跳页
     */
    private fun openNotificationPage(intent: Intent?) {
        // An intent with no extras, such as a plain launcher start, leaves the screen as it is.
        if (intent?.extras == null) {
            return
        }

        // A missing KEY_TYPE reads as -1; a value that matches no branch below falls through the
        // when and does nothing.
        val notificationType = intent.getIntExtra(NotificationConstants.KEY_TYPE, -1)
        when (notificationType) {
            // The only branch started for a result; its RESULT_OK comes back through
            // onActivityResult to toSystemCast.
            ButtonCodes.SYSTEM_CONNECT -> {
                ActivityNavigator.startActivityForResult(
                    this,
                    ActivitySystemConnect::class.java,
                    SYSTEM_CONNECT
                )
            }
            // ButtonCodes.YOUTUBE (10001) has the same value as the request code SYSTEM_CONNECT, but
            // the two are unrelated.
            ButtonCodes.YOUTUBE -> {
                //youtube
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.youtube_url),
                    getString(R.string.youtube_url),
                    getString(R.string.youtube),
                    isAutoMode
                )
            }

            ButtonCodes.PHOTO -> { //图片
                // The photo, video and music branches all open the same ActivityFileList and
                // differ only in the "title" extra, taken from a string resource.
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.photo))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)
            }
            ButtonCodes.VIDEO -> { //视频
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.video))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)

            }
            ButtonCodes.MUSIC -> { //音乐
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.music))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)

            }
            // Button codes and notification codes for the same site build the same request: the
            // same URL is passed twice, plus a display title and the current isAutoMode.
            ButtonCodes.TIKTOK -> { //tiktok
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.tiktok_url),
                    getString(R.string.tiktok_url),
                    getString(R.string.tiktok),
                    isAutoMode
                )
            }

            NotificationCodes.TIKTOK -> { //tiktok
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.tiktok_url),
                    getString(R.string.tiktok_url),
                    getString(R.string.tiktok),
                    isAutoMode
                )
            }

            NotificationCodes.YOUTUBE_FRIEND -> { //youtube
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.youtube_url),
                    getString(R.string.youtube_url),
                    getString(R.string.youtube),
                    isAutoMode
                )
            }

            NotificationCodes.YOUTUBE_NEWS -> { //youtube
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.youtube_url),
                    getString(R.string.youtube_url),
                    getString(R.string.youtube),
                    isAutoMode
                )
            }

            // The notification codes PICTURE, AUDIO and VIDEO reuse the same file-list screen and
            // titles as the PHOTO, MUSIC and VIDEO button codes.
            NotificationCodes.PICTURE -> { //图片
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.photo))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)
            }
            NotificationCodes.AUDIO -> { //音乐
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.music))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)

            }
            NotificationCodes.VIDEO -> { //视频
                val fileListIntent = Intent(this, ActivityFileList::class.java)
                fileListIntent.putExtra("title", getString(R.string.video))
                ActivityNavigator.startActivityWithIntent(this, fileListIntent)

            }
            NotificationCodes.IMDB_LOVE -> { //imdb
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.imdb_url),
                    getString(R.string.imdb_url),
                    getString(R.string.imdb),
                    isAutoMode
                )
            }

            NotificationCodes.IMDB -> { //imdb
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.imdb_url),
                    getString(R.string.imdb_url),
                    getString(R.string.imdb),
                    isAutoMode
                )
            }

            NotificationCodes.TWITCH -> { //Twitch
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.twitch_url),
                    getString(R.string.twitch_url),
                    getString(R.string.url_twitch_text),
                    isAutoMode
                )
            }

            NotificationCodes.LIVESTREAM -> { //livestream
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.livestream_url),
                    getString(R.string.livestream_url),
                    getString(R.string.url_livestream_text),
                    isAutoMode
                )
            }

            NotificationCodes.PRIME_VIDEO -> { //primevideo
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.primevideo_url),
                    getString(R.string.primevideo_url),
                    getString(R.string.url_primevideo_text),
                    isAutoMode
                )
            }

            NotificationCodes.VIMEO -> { //vimeo
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.vimeo_url),
                    getString(R.string.vimeo_url),
                    getString(R.string.url_vimeo_text),
                    isAutoMode
                )
            }

            NotificationCodes.BUZZ_VIDEOS -> { //buzzvideos
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.buzzvideos_url),
                    getString(R.string.buzzvideos_url),
                    getString(R.string.url_buzzvideos_text),
                    isAutoMode
                )
            }

            NotificationCodes.SOUNDCLOUD -> { //soundcloud
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.soundcloud_url),
                    getString(R.string.soundcloud_url),
                    getString(R.string.url_soundcloud_text),
                    isAutoMode
                )
            }

            NotificationCodes.ESPN -> { //espn
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.espn_url),
                    getString(R.string.espn_url),
                    getString(R.string.url_espn_text),
                    isAutoMode
                )
            }

            NotificationCodes.FOX -> { //fox
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.fox_url),
                    getString(R.string.fox_url),
                    getString(R.string.url_fox_text),
                    isAutoMode
                )
            }

            NotificationCodes.YTB_GAME -> { //ytbgame
                ActivityNavigator.startWebViewNetAuto(
                    this,
                    getString(R.string.ytbgame_url),
                    getString(R.string.ytbgame_url),
                    getString(R.string.url_youtube_gaming_text),
                    isAutoMode
                )
            }


            // Unlike ButtonCodes.SYSTEM_CONNECT, this starts ActivitySystemConnect without a
            // request code, so its return never triggers toSystemCast.
            NotificationCodes.MIRROR -> {
                ActivityNavigator.startActivity(this, ActivitySystemConnect::class.java)
            }
        }


    }


    private fun startSettingsActivity(intent: Intent) {
        // NEW_TASK together with CLEAR_TOP launches the settings screen in a task of its own and
        // clears any activities above an existing instance of it.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Only SecurityException is handled here; an ActivityNotFoundException reaches the caller,
        // so toSystemCast can move on to its next option.
        try {
            startActivity(intent)
        } catch (ignored: SecurityException) {
            Toast.makeText(
                this,
                "We're sorry, but the standard Miracast settings menu is not supported on this device.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Tries, in order, the airplane-mode page on OPPO devices, the system WIFI_DISPLAY_SETTINGS
     * activity, then the system CAST_SETTINGS activity; if none of these starts, it shows the
     * unsupported-device toast.
     */
    private fun toSystemCast() {
        //OPPO 设备跳转飞行模式设置页
        if ("OPPO".contains(
                DeviceInfo.getManufacturer(),
                true
            )
        ) {
            startSettingsActivity(Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS))
            return
        }

        //添加判断条件，能过滤掉安装的app
        val wifiDisplayAction = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
        val castAction = Intent("android.settings.CAST_SETTINGS")

        // Only a handler owned by a system app is taken, so an installed third-party app that also
        // answers this action is skipped.
        var systemApp: ResolveInfo? = getSystemResolveInfo(wifiDisplayAction)
        if (systemApp != null) {
            try {
                // An explicit component is set from the resolved activity, so the system app
                // itself opens and no chooser is shown.
                val intent = Intent("android.settings.WIFI_DISPLAY_SETTINGS")
                intent.setClassName(
                    systemApp.activityInfo.applicationInfo.packageName,
                    systemApp.activityInfo.name
                )
                startSettingsActivity(intent)
                // Returns only when startActivity did not throw; an ActivityNotFoundException
                // falls through to the CAST_SETTINGS attempt below.
                return
            } catch (ignored: ActivityNotFoundException) {
            }
        }

        systemApp = getSystemResolveInfo(castAction)
        if (systemApp != null) {
            try {
                // This intent has no action; it targets the resolved component by class name
                // alone.
                val intent = Intent()
                intent.setClassName(
                    systemApp.activityInfo.applicationInfo.packageName,
                    systemApp.activityInfo.name
                )
                startSettingsActivity(intent)
                return
            } catch (ignored: ActivityNotFoundException) {
            }
        }
        // Reached when neither action resolves to a system app, or when both launches threw
        // ActivityNotFoundException.
        Toast.makeText(
            this,
            "We're sorry, but the standard Miracast settings menu is not supported on this device.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * 获取系统app的ResolveInfo
     */
    private fun getSystemResolveInfo(action: Intent): ResolveInfo? {
        val pm = packageManager
        // MATCH_DEFAULT_ONLY limits the results to activities that can handle an implicit intent
        // with the default category.
        val resolveInfoList = pm.queryIntentActivities(action, PackageManager.MATCH_DEFAULT_ONLY)
        // Returns the first match in the order queryIntentActivities gives; an empty list returns
        // null at once.
        for (resolveInfo in resolveInfoList) {
            try {
                val appInfo =
                    pm.getApplicationInfo(resolveInfo.activityInfo.packageName, 0)
                // FLAG_SYSTEM is set for apps installed on the system image, which is what
                // separates them from user-installed handlers.
                if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                    return resolveInfo
                }
            } catch (ignored: PackageManager.NameNotFoundException) {
            }
        }
        // No handler came from a system app, or each one's package lookup threw
        // NameNotFoundException.
        return null
    }
}
