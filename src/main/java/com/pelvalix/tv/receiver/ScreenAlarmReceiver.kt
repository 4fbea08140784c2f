/*
 * Drives the app's timed notifications with two AlarmManager alarms that both deliver to this
 * receiver. A daily repeating alarm carrying ACTION_MIDNIGHT_RESET only clears the watchdog's
 * daily flags. A one-shot exact alarm set ten seconds ahead runs the notification checks. On every
 * path through onReceive that tick arms the next one, forming a ten-second loop that
 * startAlarmReceiver must first start. Each tick reads the remote config and preferences, passes a
 * chain of gates (config present, screen unlocked, no started activities, pushes enabled,
 * elapsed-time limits) and shows at most one notification.
 */
package com.pelvalix.tv.receiver

import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display

import androidx.core.app.AlarmManagerCompat

import com.facebook.stetho.common.LogRedirector
import com.pelvalix.common.BaseApp
import com.pelvalix.common.parser.CastLogx
import com.pelvalix.tv.data.ScreenConfigData
import com.pelvalix.tv.receiver.notification.NoUseNotifier
import com.pelvalix.tv.receiver.notification.NotificationConstants.NotificationCodes
import com.pelvalix.tv.utils.ActivityStackManager
import com.pelvalix.tv.utils.ConfigPreferences
import com.pelvalix.tv.utils.DateUtils
import com.pelvalix.tv.utils.ScreenRemoteConfigManager
import com.pelvalix.tv.utils.ScreenWatchdog

import java.util.Calendar
import java.util.Date
import java.util.Random
import java.util.TimeZone

import kotlin.jvm.JvmStatic

class ScreenAlarmReceiver : BroadcastReceiver() {

    companion object {
        /**
         * onReceive compares the action against this value to tell the midnight reset from a
         * ten-second tick, whose intent carries no action.
         */
        const val ACTION_MIDNIGHT_RESET = "com.pelvalix.alarm.zero.refresh" // 零点自动刷新重置数据

        /**
         * 添加零点闹钟
         */
        @JvmStatic
        fun startMidnightAlarm() {
            try {
                val intent =
                    Intent(BaseApp.getContext(), ScreenAlarmReceiver::class.java)
                intent.action = ACTION_MIDNIGHT_RESET
                // Request code 5013 and the action differ from the tick's PendingIntent, so arming
                // one alarm never replaces the other; calling this again reuses the same alarm
                // slot.
                val sender =
                    PendingIntent.getBroadcast(
                        BaseApp.getContext(),
                        5013,
                        intent,
                        getPendingFlag(),
                    )
                val alarmManager = BaseApp.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // RTC_WAKEUP wakes the device at the first midnight, then repeats every
                // INTERVAL_DAY; repeating alarms are inexact on current Android, so the reset can
                // arrive some time after 00:00.
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    nextMidnightMillis,
                    AlarmManager.INTERVAL_DAY,
                    sender,
                )
            } catch (e: Throwable) {
                // Any throwable is printed and swallowed, so the caller cannot tell whether the
                // alarm was set.
                e.printStackTrace()
            }
        }

        private fun getPendingFlag(): Int {
            // Above API 30 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used;
            // older versions get FLAG_UPDATE_CURRENT.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }

        /**
         * Builds today's 00:00:00.000 in GMT+8, whatever the device zone, then moves a day ahead
         * if that moment has passed. Example: at 15:30 GMT+8 today's midnight is 15.5 hours back,
         * so tomorrow's 00:00 GMT+8 is returned.
         */
        private val nextMidnightMillis: Long
            // 下一个零点的时间
            get() {
                val calendar = Calendar.getInstance()
                calendar.timeZone = TimeZone.getTimeZone("GMT+8")
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
                val time = calendar.timeInMillis
                // Strictly greater, so a read at exactly midnight keeps today's value.
                if (System.currentTimeMillis() > time) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                }
                CastLogx.verbose("启动零点闹钟，闹钟时间：" + DateUtils.formatDateTime(calendar.timeInMillis))
                return calendar.timeInMillis
            }

        @JvmStatic
        fun startAlarmReceiver() {
            try {
                // This intent has no action, so onReceive treats it as a tick; re-arming with the
                // same request code 5012 replaces the pending one-shot alarm instead of adding
                // another.
                val sender = PendingIntent.getBroadcast(
                        BaseApp.getContext(),
                        5012,
                        Intent(BaseApp.getContext(), ScreenAlarmReceiver::class.java),
                        getPendingFlag()
                )

                val alarmManager = BaseApp.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
                val displayManager = BaseApp.getContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
                // Display 0 is the default display. While it is not on, plain RTC is used so the
                // tick does not wake the device and is delivered at the next wake; with the screen
                // on, RTC_WAKEUP is used.
                val alarmType = if (displayManager.getDisplay(0).state != Display.STATE_ON) AlarmManager.RTC else AlarmManager.RTC_WAKEUP
                // setExactAndAllowWhileIdle lets the tick fire even in Doze; 10 * 1000 places it
                // 10,000 ms after now.
                AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, alarmType, System.currentTimeMillis() + 10 * 1000, sender)
            }catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The midnight path returns without calling startAlarmReceiver, so only ticks keep the
        // ten-second loop going.
        if (ACTION_MIDNIGHT_RESET == intent.action) {
            CastLogx.verbose("零点数据重置")
            ScreenWatchdog.getInstance().resetDailyFlags()
            return
        }

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isKeyguardLocked = keyguardManager.inKeyguardRestrictedInputMode()
        CastLogx.verbose("isKeyguardLocked:$isKeyguardLocked")
        val configData: ScreenConfigData? = ScreenRemoteConfigManager.getRemoteConfig()
        // Without config, with any activity counted by ActivityStackManager, or behind the lock
        // screen, nothing is shown and the tick just re-arms.
        if (configData == null || ActivityStackManager.startedCount != 0 || isKeyguardLocked) {
            startAlarmReceiver()
            return
        }

        if (configData.push_user != 1){
            startAlarmReceiver()
            return
        }

        // Defaulting to now means that, if the key was never stored, the gap is about zero and the
        // unused notice is not shown on this tick.
        val noUseAppTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_NO_USE_APP_TIME, System.currentTimeMillis())
        // The key is today's dayFormat text plus a suffix, so the flag reads false again on each
        // new day without being cleared.
        val notify = ConfigPreferences.getPrefBoolean(DateUtils.dayFormat.format(Date()) + ConfigPreferences.KEY_NO_USE_APP_NOTIFY, false)
        if (configData.pushUnused == 1 && !notify) {
            val now = System.currentTimeMillis()
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day. If less time has passed, flow falls
            // through to the regular checks below.
            if (now - noUseAppTime > 24 * 60 * 60 * 1000.toLong()) {
                NoUseNotifier.showNotification(context, NotificationCodes.UNUSED)
                // Saving the time and today's flag limits this notice to once per day and restarts
                // the 24-hour count.
                ConfigPreferences.putPrefLong(ConfigPreferences.KEY_NO_USE_APP_TIME, System.currentTimeMillis())
                ConfigPreferences.putPrefBoolean(DateUtils.dayFormat.format(Date()) + ConfigPreferences.KEY_NO_USE_APP_NOTIFY, true)
                // The 10-second check goes on, as on every other early return.
                startAlarmReceiver()
                return
            }
        }

        val now = System.currentTimeMillis()
        // A missing install time defaults to 0, so the gap is huge and this gate passes. A
        // pushHoursAfter of 120 blocks until 120 * 60 * 1000 = 7,200,000 ms after install.
        val firstInstallTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_FIRST_INSTALL_TIME, 0L)
        // 检查第一次安装时间
        if (now - firstInstallTime <= configData.pushHoursAfter * 60 * 1000) {
            startAlarmReceiver()
            return
        }
        val lastNotifyTime = ConfigPreferences.getPrefLong(ConfigPreferences.KEY_LAST_NOTIFY_TIME, 0L)
        // A pushInterval of 30 blocks for 1,800,000 ms after KEY_LAST_NOTIFY_TIME; this method
        // reads that key but never writes it.
        if (System.currentTimeMillis() - lastNotifyTime <= configData.pushInterval * 60 * 1000) {
            startAlarmReceiver()
            return
        }

        // Holds the codes already recorded for today; an enabled type becomes a candidate only
        // when its code text is not found in this string.
        val ids = ConfigPreferences.getPrefString(DateUtils.dayFormat.format(Date()) + ConfigPreferences.KEY_SAVE_SHOW_NOTIFY, "")
        val candidateIds: MutableList<Int> = ArrayList()
        if (configData.pushPicture == 1) {
            if (!ids.contains("20003")) candidateIds.add(NotificationCodes.PICTURE)
        }
        if (configData.pushAudio == 1) {
            if (!ids.contains("20004")) candidateIds.add(NotificationCodes.AUDIO)
        }
        if (configData.pushVideo == 1) {
            if (!ids.contains("20005")) candidateIds.add(NotificationCodes.VIDEO)
        }
        if (configData.pushYoutobeFriend == 1) {
            if (!ids.contains("20001")) candidateIds.add(NotificationCodes.YOUTUBE_FRIEND)
        }

        if (configData.pushYoutobeNews == 1) {
            if (!ids.contains("20002")) candidateIds.add(NotificationCodes.YOUTUBE_NEWS)
        }

        if (configData.pushTiktok == 1) {
            if (!ids.contains("20000")) candidateIds.add(NotificationCodes.TIKTOK)
        }
        if (configData.pushIMDBLove == 1) {
            if (!ids.contains("20006")) candidateIds.add(NotificationCodes.IMDB_LOVE)
        }
        if (configData.pushIMDB == 1) {
            if (!ids.contains("20007")) candidateIds.add(NotificationCodes.IMDB)
        }
        if (configData.pushIMirror == 1) {
            if (!ids.contains("20010")) candidateIds.add(NotificationCodes.MIRROR)
        }
        if (configData.pushITV == 1) {
            if (!ids.contains("20011")) candidateIds.add(NotificationCodes.TV)
        }
        if (configData.pushITwitch == 1) {
            if (!ids.contains("20012")) candidateIds.add(NotificationCodes.TWITCH)
        }
        if (configData.pushILivestream == 1) {
            if (!ids.contains("20013")) candidateIds.add(NotificationCodes.LIVESTREAM)
        }
        if (configData.pushIPrimevideo == 1) {
            if (!ids.contains("20014")) candidateIds.add(NotificationCodes.PRIME_VIDEO)
        }
        if (configData.pushVideo == 1) {
            if (!ids.contains("20015")) candidateIds.add(NotificationCodes.VIMEO)
        }
        if (configData.pushIBuzzvideos == 1) {
            if (!ids.contains("20016")) candidateIds.add(NotificationCodes.BUZZ_VIDEOS)
        }
        if (configData.pushISoundcloud == 1) {
            if (!ids.contains("20017")) candidateIds.add(NotificationCodes.SOUNDCLOUD)
        }
        if (configData.pushIESPN == 1) {
            if (!ids.contains("20018")) candidateIds.add(NotificationCodes.ESPN)
        }
        if (configData.pushIFox == 1) {
            if (!ids.contains("20019")) candidateIds.add(NotificationCodes.FOX)
        }
        if (configData.pushIYTBGAME == 1) {
            if (!ids.contains("20020")) candidateIds.add(NotificationCodes.YTB_GAME)
        }
        if (candidateIds.size > 0) {
            // nextInt(size) returns 0 to size - 1 uniformly; with three candidates each has a
            // one-in-three chance.
            val id = candidateIds[Random().nextInt(candidateIds.size)]
            LogRedirector.d("random", java.lang.String.valueOf(id))
            NoUseNotifier.showNotification(context, id)
        } else {
            // With no candidate left, today's record is emptied (when isToday holds), so enabled
            // types can be candidates again on later ticks.
            if (ConfigPreferences.isToday()) ConfigPreferences.putPrefString(DateUtils.dayFormat.format(Date()) + ConfigPreferences.KEY_SAVE_SHOW_NOTIFY, "")
        }
        // Reached after showing a notification or emptying the record, so the loop continues in
        // both cases.
        startAlarmReceiver()
    }
}
