/*
 * Builds, but does not post, an ongoing notification with a custom layout of five buttons. Each
 * button opens ActivityWelcome with a ButtonCodes value stored under KEY_TYPE. On Android 8.0 and
 * later, the "notify" channel is registered before the builder runs. The same RemoteViews serves
 * as both the normal and the expanded content, and the static remoteViews is replaced on every
 * call.
 */
package com.pelvalix.tv.receiver.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.pelvalix.tv.R;
import com.pelvalix.tv.view.activity.ActivityWelcome;

/**
 * 通知栏管理
 */
public class NotificationBuilder extends NotificationConstants {
    /**
     * Used as the channel id, name and description alike.
     */
    private static final String CHANNEL_ID = "notify";
    /**
     * Holds the views of the most recently built notification; each buildNotification call
     * overwrites it.
     */
    private static RemoteViews remoteViews = null;

    /**
     * 创建通知
     */
    public static Notification buildNotification(Context context) {
        // PendingIntent的专属flag
        int pendingFlag;

        // Android12适配 PendingIntent flag 的设置
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            // SDK above R means Android 12 or later, where every PendingIntent must state its
            // mutability; earlier versions use FLAG_UPDATE_CURRENT instead.
            pendingFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }


        // 1.取得RemoteViews对象
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);

        {
            Intent tiktokIntent = new Intent(context, ActivityWelcome.class);
            tiktokIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            tiktokIntent.putExtra("isChanged", false);
            tiktokIntent.putExtra(KEY_TYPE, ButtonCodes.TIKTOK);
            // The five intents differ only in extras, which PendingIntent matching ignores, so the
            // distinct request codes 30001 to 30005 keep them from collapsing into one
            // PendingIntent.
            PendingIntent tiktokPendingIntent = PendingIntent.getActivity(context, 30001, tiktokIntent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.tiktok_tv, tiktokPendingIntent);
        }

        {
            // Extra YOUTUBE (10001) belongs to the youtube button, TIKTOK (10005) to the tiktok
            // one; the order of codes does not follow the order of buttons.
            Intent youtubeIntent = new Intent(context, ActivityWelcome.class);
            youtubeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            youtubeIntent.putExtra("isChanged", false);
            youtubeIntent.putExtra(KEY_TYPE, ButtonCodes.YOUTUBE);
            PendingIntent youtubePendingIntent = PendingIntent.getActivity(context, 30002, youtubeIntent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.youtube_tv, youtubePendingIntent);
        }

        {
            Intent photoIntent = new Intent(context, ActivityWelcome.class);
            photoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            photoIntent.putExtra("isChanged", false);
            photoIntent.putExtra(KEY_TYPE, ButtonCodes.PHOTO);
            PendingIntent photoPendingIntent = PendingIntent.getActivity(context, 30003, photoIntent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.photo_tv, photoPendingIntent);
        }

        {
            Intent videoIntent = new Intent(context, ActivityWelcome.class);
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            videoIntent.putExtra("isChanged", false);
            videoIntent.putExtra(KEY_TYPE, ButtonCodes.VIDEO);
            PendingIntent videoPendingIntent = PendingIntent.getActivity(context, 30004, videoIntent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.video_tv, videoPendingIntent);
        }

        {
            Intent musicIntent = new Intent(context, ActivityWelcome.class);
            musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            musicIntent.putExtra("isChanged", false);
            musicIntent.putExtra(KEY_TYPE, ButtonCodes.MUSIC);
            PendingIntent musicPendingIntent = PendingIntent.getActivity(context, 30005, musicIntent, pendingFlag);
            remoteViews.setOnClickPendingIntent(R.id.music_tv, musicPendingIntent);
        }

        //2 .获取通知管理类实例
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //3.8.0以上需要构建 NotificationChannel
        createChannel(systemService);

        //4.创建 NotificationCompat.Builder 对象
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                //设置小图标
                .setSmallIcon(R.mipmap.launch_tran_icon)

                .setVibrate(null)
                // Only the default lights; sound and vibration stay off below Android 8.0 too.
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)

                .setOngoing(true)
                .setAutoCancel(false)//点击后不关闭通知

                .setTicker(null)
                .setSound(null)
                .setChannelId(CHANNEL_ID)

                //把 RemoteViews设置到 notification上面
                .setContent(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setPriority(Notification.PRIORITY_MAX);//设置等级为max

        // createChannel has already registered CHANNEL_ID, so on Android 8.0 and later the
        // notification is posted to an existing channel.
        Notification notification = builder.build();
        // Sets the expanded view on the built object as well, so it uses the same layout as the
        // collapsed one.
        notification.bigContentView = remoteViews;
        return notification;
    }

    /**
     * 创建 NotificationChannel
     */
    private static void createChannel(@NonNull NotificationManager systemService) {
        // NotificationChannel exists only from API 26; below that no channel is created and the
        // builder's channel id is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //描述
            String description = CHANNEL_ID;
            // 渠道 ID
            String channelId = CHANNEL_ID;
            //渠道名称
            String channelName = CHANNEL_ID;
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            createNotificationChannel(channelId, channelName, importance, description, systemService);
        }
    }

    /**
     * 创建具体的 Channel
     *
     * @param channelId       渠道 ID
     * @param channelName     渠道名称
     * @param importance      优先级
     * @param channelDescribe 渠道描述
     * @param systemService   系统服务
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void createNotificationChannel(String channelId,
                                                  String channelName,
                                                  int importance,
                                                  String channelDescribe,
                                                  NotificationManager systemService) {
        // Registering an id that already exists does not add a second channel, so building
        // repeatedly reuses one "notify" channel.
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        //描述
        notificationChannel.setDescription(channelDescribe);
        // Lets the full notification content show on the lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.enableLights(false);//指示灯
        notificationChannel.enableVibration(false);//振动
        notificationChannel.setShowBadge(true);//角标
        notificationChannel.setSound(null, null);
        notificationChannel.setBypassDnd(true);//绕过免打扰
        //注册渠道
        systemService.createNotificationChannel(notificationChannel);
    }
}
