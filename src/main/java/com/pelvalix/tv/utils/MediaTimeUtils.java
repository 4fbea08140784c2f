/*
 * Converts between HH:MM:SS text and whole seconds, and reads a media source's duration in
 * milliseconds through MediaMetadataRetriever.
 */
package com.pelvalix.tv.utils;

import android.media.MediaMetadataRetriever;

public class MediaTimeUtils {
    //字符串时间转字段 00:00:00
    public static int parseDurationToSeconds(String duration) {
        // The input needs two colons. With one or none, indexOf yields -1 and substring throws,
        // and non-numeric parts make parseInt throw. For example, 01:02:03 gives 3600 + 120 + 3 =
        // 3723.
        int firstIndex = duration.indexOf(":");
        int lastIndex = duration.indexOf(":", firstIndex + 1);
        return Integer.parseInt(duration.substring(0, firstIndex)) * 60 * 60 + Integer.parseInt(duration.substring(firstIndex + 1, lastIndex)) * 60 + Integer.parseInt(duration.substring(lastIndex + 1));
    }

    //秒数转字符串时间 00:00:00
    public static String formatDuration(int duration) {
        // The branches zero-pad each field to two digits. Hours past 99 print with more digits, so
        // 360000 gives 100:00:00.
        if (duration < 10) {
            return "00:00:0" + duration;
        } else if (duration < 60) {
            return "00:00:" + duration;
        } else if (duration < 60 * 60) {
            int minute = duration / 60;
            int second = duration - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    return "00:0" + minute + ":" + "0" + second;
                } else {
                    return "00:0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    return "00:" + minute + ":" + "0" + second;
                } else {
                    return "00:" + minute + ":" + second;
                }
            }
        } else {
            // Example: 3725 splits into hour 1, minute (3725 - 3600) / 60 = 2 and second 5, giving
            // 01:02:05.
            int hour = duration / (60 * 60);
            int minute = (duration - hour * 60 * 60) / 60;
            int second = (duration - hour * 60 * 60 - minute * 60);
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        return "0" + hour + ":0" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return "0" + hour + ":" + minute + ":0" + second;
                    } else {
                        return "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        return hour + ":0" + minute + ":0" + second;
                    } else {
                        return hour + ":0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return hour + ":" + minute + ":0" + second;
                    } else {
                        return hour + ":" + minute + ":" + second;
                    }
                }
            }
        }

    }

    /**
     * 获取视频时长  返回毫秒类型
     */
    public static long getDurationMillis(String videoUrl) {
        try {
            // Any Exception from setting the source, reading or parsing yields 0, including
            // Long.parseLong on a null duration. With a null url no source is set before
            // extractMetadata. The finally releases the retriever on every path.
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {

                if (videoUrl != null) {
                    retriever.setDataSource(videoUrl);
                }
                String duration =
                        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return Long.parseLong(duration);
            } catch (Exception e) {
                return 0;
            } finally {
                retriever.release();
            }
        } catch (Throwable ex) {
            // Throwables that are not Exceptions, such as Errors, pass the inner catch and are
            // rethrown unchanged here, as is anything thrown by the constructor or by release.
            throw sneakyThrow(ex);
        }
    }

    // 不声明受检异常，原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(ex).
        throw (T) thrown;
    }
}
