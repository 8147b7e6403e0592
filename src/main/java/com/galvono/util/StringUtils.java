package com.galvono.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text shown for the server's values.
 */
public class StringUtils {
    /** a timestamp in seconds as date and time */
    public static String formatTime(String seconds) {
        // Seconds times 1000 for Date's milliseconds, formatted in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
