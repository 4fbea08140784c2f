package com.pelvalix.tv.receiver.notification;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.pelvalix.ad.utils.EventTracker;
import com.pelvalix.tv.R;
import com.pelvalix.tv.utils.ActivityStackManager;
import com.pelvalix.tv.utils.DateUtils;
import com.pelvalix.tv.utils.ConfigPreferences;
import com.pelvalix.tv.view.activity.ActivityWelcome;
import com.pelvalix.tv.view.activity.ActivityCloseNotification;

import java.util.Date;

public class NoUseNotifier extends NotificationConstants {

    /**
     * Every notification from this class uses this id, so at most one of them is visible at a
     * time.
     */
    public static int NOTIFY_ID = 2001;
    public static NotificationManager notificationManager;
    private static int CLOSE_REQUEST_CODE= 10001;
    private static String CHANNEL_ID = "notify_out";


    /**
     * Safe to call before any notification has been shown, because it is a no-op while the manager
     * is still null.
     */
    public static void cancelNotification(){
        if (null != notificationManager){
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * Posts the single app notification for notification_type, unless the app is in the foreground
     * or the screen is locked. Each recognised type logs its own tracking event and sets its own
     * text, button label and icon.
     */
    public static void showNotification(Context context, int notification_type){

        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean inKeyguardRestrictedInputMode = keyguardManager.inKeyguardRestrictedInputMode();
        // Nothing is posted while any activity of the app is started or the keyguard is
        // restricting input. This check runs before the preference writes, so a suppressed call
        // leaves no record of the type or the time.
        if (ActivityStackManager.startedCount > 0 || inKeyguardRestrictedInputMode){
            return;
        }

        //保存出现过的通知类型
        String show_notify_times = ConfigPreferences.getPrefString(DateUtils.dayFormat.format(new Date())+"_save_show_notify", "");
        ConfigPreferences.putPrefString(DateUtils.dayFormat.format(new Date())+"_save_show_notify", show_notify_times+","+notification_type);
        // The time is recorded here, before the notification is built and posted.
        ConfigPreferences.putPrefLong("lastNotifyTime",System.currentTimeMillis());

        // The manager is kept in a static field, so cancelNotification can remove the notification
        // later. Until this line has run once, cancelNotification does nothing.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //初始化 Flag
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT > 30){
            flag = PendingIntent.FLAG_IMMUTABLE;
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_new_2);

        // A type that matches no branch still posts a notification, with the layout's default
        // texts and icon. Type 20009 has no branch because it is used as the close extra. Only the
        // types 20013 and 20019 relabel the close button.
        if (notification_type == 20000){
            EventTracker.INSTANCE.track("TiktokPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_tiktok));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_tiktok_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_tiktok);
        }else if(notification_type == 20001){
            EventTracker.INSTANCE.track("YoutobeFriendPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_youtube_video));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_youtube_video_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_youtube);
        }else if(notification_type == 20002){
            EventTracker.INSTANCE.track("YoutobeNewsPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_youtube_message));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_youtube_message_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_youtube);
        }else if(notification_type == 20003){
            //图片
            EventTracker.INSTANCE.track("PicturePush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_photo_text));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_photo_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_photo_notify);
        }else if (notification_type == 20004){
            //音频
            EventTracker.INSTANCE.track("AudioPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_music_text));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_music_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_music_notify);
        }else if (notification_type == 20005){
            //视频
            EventTracker.INSTANCE.track("VideoPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_video_text));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_video_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_video_notify);
        }else if (notification_type == 20006){
            EventTracker.INSTANCE.track("IMDBLovePush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_imdb_heart_text));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_imdb_heart_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_imdb);
        }else if (notification_type == 20007){
            EventTracker.INSTANCE.track("IMDBPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.notify_imdb_ride_text));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_imdb_ride_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_imdb);
        }else if (notification_type == 20008){
            EventTracker.INSTANCE.track("UnusedPush");
            //开始计算未使用时长
            int unuse_day = (int) ((System.currentTimeMillis() - ConfigPreferences.getPrefLong("no_use_app_time", System.currentTimeMillis())) / (24 * 60 * 60 * 1000L));
            remoteViews.setTextViewText(R.id.text_notify_new,String.format(context.getString(R.string.notify_no_use_app_text),unuse_day+""));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_no_use_app_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_no_use_day);
        }else if (notification_type == 20010){
            EventTracker.INSTANCE.track("MirrorPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.mirror_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_try_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_so_screencast_notify);
        }else if (notification_type == 20011){
            EventTracker.INSTANCE.track("TVPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.tv_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_open_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_video_screencast_notify);
        }else if (notification_type == 20012){
            EventTracker.INSTANCE.track("TwitchPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.twitch_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_to_view_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_twitch);
        }else if (notification_type == 20013){
            EventTracker.INSTANCE.track("LivestreamPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.livestream_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_click_to_view_btn_text));
            remoteViews.setContentDescription(R.id.close_tv,context.getString(R.string.close_big_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_livestream);
        }else if (notification_type == 20014){
            EventTracker.INSTANCE.track("PrimevideoPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.primevideo_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_open_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_prime_video);
        }else if (notification_type == 20015){
            EventTracker.INSTANCE.track("VimeoPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.vimeo_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_immediately_check_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_vimeo);
        }else if (notification_type == 20016){
            EventTracker.INSTANCE.track("BuzzvideosPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.buzzvideos_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_immediately_check_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_buzz_videos);
        }else if (notification_type == 20017){
            EventTracker.INSTANCE.track("SoundcloudPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.soundcloud_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_open_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_sound_cloud);
        }else if (notification_type == 20018){
            EventTracker.INSTANCE.track("ESPNPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.espn_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_watch_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_espn);
        }else if (notification_type == 20019){
            EventTracker.INSTANCE.track("FoxPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.fox_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_click_to_view_btn_text));
            remoteViews.setContentDescription(R.id.close_tv,context.getString(R.string.close_big_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_fox);
        }else if (notification_type == 20020){
            EventTracker.INSTANCE.track("YTBGAMEPush");
            remoteViews.setTextViewText(R.id.text_notify_new,context.getString(R.string.ytbgame_push_context));
            remoteViews.setTextViewText(R.id.btn_notify_new,context.getString(R.string.notify_go_and_see_btn_text));
            remoteViews.setImageViewResource(R.id.icon_notify_new, R.mipmap.icon_youtube_gaming);
        }

        Intent clickIntent = new Intent(context, ActivityWelcome.class);
        clickIntent.putExtra("isChanged",false);
        clickIntent.putExtra("notification_type",notification_type);
        // The request code is the notification type, so each type gets its own PendingIntent and
        // its extras are not merged with those of another type that was shown earlier.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, notification_type, clickIntent,flag);
        remoteViews.setOnClickPendingIntent(R.id.layout_id, clickPendingIntent);//点击事件

        Intent closeIntent = new Intent(context, ActivityCloseNotification.class);
        // The type is handed over through a static field rather than an extra, because the close
        // PendingIntent uses one fixed request code for every type. This static must be set before
        // the user can tap close, and it always holds the most recently shown type.
        ActivityCloseNotification.NOTIFY_TYPE = notification_type;
        closeIntent.putExtra("notification_type_close",20009);
        // Every type shares CLOSE_REQUEST_CODE, so only one close PendingIntent exists at a time,
        // and the extra 20009 is the same for all types.
        PendingIntent closePendingIntent = PendingIntent.getActivity(context,CLOSE_REQUEST_CODE, closeIntent,flag);
        remoteViews.setOnClickPendingIntent(R.id.close_tv, closePendingIntent); //关闭按钮

        // On API 26 and above, the channel must exist before notify is called, or the notification
        // is not shown. Creating it again with the same id does not reset settings the user has
        // changed.
        createChannel(notificationManager);

        // Both the content intent and the full-screen intent use this empty Intent, immutable on
        // every API level. Taps on the custom layout are handled by the PendingIntents set on the
        // views above.
        PendingIntent pendingNotifyIntent = PendingIntent.getActivity(context, 0,
                new Intent(), flag | PendingIntent.FLAG_IMMUTABLE);

        // The same RemoteViews is used for the collapsed, expanded and heads-up views, so all
        // three look alike. The empty title stays hidden behind the custom content.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,CHANNEL_ID)
                .setSmallIcon(R.mipmap.launch_tran_icon) //设置通知小图标
                .setVibrate(null)
                .setContentTitle("")
                .setTicker(null)
                .setSound(null)
                .setAutoCancel(true)
                .setChannelId(CHANNEL_ID)
                .setContentIntent(pendingNotifyIntent)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContent(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setCustomHeadsUpContentView(remoteViews);

        notificationBuilder.setFullScreenIntent(pendingNotifyIntent,true);
        Notification build = notificationBuilder.build();

        // NOTIFY_ID is fixed, so each call replaces the notification that is already showing
        // instead of adding a second one.
        notificationManager.notify(NOTIFY_ID, build);//创建通知
    }

    /**
     * Sets up the single notification channel. Its id is also used as its visible name. On API
     * levels below 26 there are no channels, so this method does nothing there.
     */
    private static void createChannel(@NonNull NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, the channel's importance and settings decide sound, vibration and
            // heads-up behaviour. The builder's priority and defaults only apply below API 26.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null,null);
            // The system may ignore a request to bypass Do Not Disturb unless the app holds
            // notification policy access.
            notificationChannel.setBypassDnd(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }
}
