package com.pelvalix.tv.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day keys ("yyyyMMdd", like ConfigPreferences' today_time) and log times.
 */
public class DateUtils {
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
