/*
 * Holds the intent extra key and the integer codes sent under it. NotificationBuilder puts
 * ButtonCodes values under KEY_TYPE in its button intents. The two code sets occupy separate
 * ranges, 10000 to 10005 and 20000 to 20020, so a value read under KEY_TYPE matches an entry in at
 * most one set.
 */
package com.pelvalix.tv.receiver.notification;

public class NotificationConstants {
    public static final String CLOSE_ACTIVITY_TYPE = "notification_type_close_activity";
    public static final String CLOSE_TYPE = "notification_type_close";

    /**
     * intent跨进程传输标识
     */
    public static final String KEY_TYPE = "notification_type";

    /**
     * Codes 20000 to 20020: the notification types NoUseNotifier shows, named after what each
     * offers; CLOSE is the extra of its close button.
     */
    public interface NotificationCodes {
        int TIKTOK = 20000;
        int YOUTUBE_FRIEND = 20001;
        int YOUTUBE_NEWS = 20002;
        int PICTURE = 20003;
        int AUDIO = 20004;
        int VIDEO = 20005;
        int IMDB_LOVE = 20006;
        int IMDB = 20007;
        int UNUSED = 20008;
        int CLOSE = 20009;
        int MIRROR = 20010;
        int TV = 20011;
        int TWITCH = 20012;
        int LIVESTREAM = 20013;
        int PRIME_VIDEO = 20014;
        int VIMEO = 20015;
        int BUZZ_VIDEOS = 20016;
        int SOUNDCLOUD = 20017;
        int ESPN = 20018;
        int FOX = 20019;
        int YTB_GAME = 20020;
    }

    /**
     * Values attached to the notification buttons, 10000 to 10005.
     */
    public interface ButtonCodes {
        int SYSTEM_CONNECT = 10000;
        int YOUTUBE = 10001;
        int PHOTO = 10002;
        /**
         * Not the same as NotificationCodes.VIDEO (20005); always qualify these names by their
         * interface.
         */
        int VIDEO = 10003;
        int MUSIC = 10004;
        int TIKTOK = 10005;
    }

}
