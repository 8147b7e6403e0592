/*
 * Formats a server timestamp in seconds as yyyy-MM-dd in the device's default time zone.
 */
package com.galvono.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates from the server's timestamps (seconds).
 */
public class TimeUtil {
    public static String getYMDTime(String seconds) {
        // Seconds are multiplied by 1000 to get milliseconds, so "86400" is one day after the
        // epoch; null gives null.
        return seconds == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
