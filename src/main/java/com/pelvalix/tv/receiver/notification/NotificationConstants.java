package com.pelvalix.tv.receiver.notification;

public class NotificationConstants {
    /**
     * String values used as intent action or extra identifiers; changing them breaks any receiver
     * matching the old text.
     */
    public static final String CLOSE_ACTIVITY_TYPE = "notification_type_close_activity";
    public static final String CLOSE_TYPE = "notification_type_close";

    /**
     * intent跨进程传输标识
     */
    public static final String KEY_TYPE = "notification_type";

    /**
     * Codes 20000 to 20020; some constants share field names with ScreenActionReceiver but only
     * hold these numeric codes.
     */
    public interface NotificationCodes {
        int CODE_20000 = 20000;
        int CODE_20001 = 20001;
        int CODE_20002 = 20002;
        int batteryWarned = 20003;
        int lowBatteryAlerted = 20004;
        int powerConnected = 20005;
        int batteryLevel = 20006;
        int connectLevel = 20007;
        int disconnectLevel = 20008;
        int CODE_20009 = 20009;
        int CODE_20010 = 20010;
        int CODE_20011 = 20011;
        int CODE_20012 = 20012;
        int CODE_20013 = 20013;
        int CODE_20014 = 20014;
        int CODE_20015 = 20015;
        int CODE_20016 = 20016;
        int CODE_20017 = 20017;
        int CODE_20018 = 20018;
        int CODE_20019 = 20019;
        int CODE_20020 = 20020;
    }

    /**
     * Values sent as the KEY_TYPE extra from the notification buttons so ActivityWelcome can tell
     * which button was tapped.
     */
    public interface NoUseNotifier {
        int CODE_10000 = 10000;
        int CODE_10001 = 10001;
        int CODE_10002 = 10002;
        int CODE_10003 = 10003;
        int CODE_10004 = 10004;
        int CODE_10005 = 10005;
    }

}
