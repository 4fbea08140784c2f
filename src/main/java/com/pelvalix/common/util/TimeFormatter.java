/*
 * Turns a millisecond count into a zero-padded hours:minutes:seconds string.
 */
package com.pelvalix.common.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * Milliseconds (MediaStore DURATION) as "HH:MM:SS", e.g. 3725000 gives "01:02:05".
     */
    public static String formatDuration(long millis) {
        // Sub-second remainder is dropped and hours do not wrap: 90000000 gives "25:00:00".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
