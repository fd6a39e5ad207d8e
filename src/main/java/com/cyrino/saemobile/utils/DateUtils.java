/*
 * Converts Unix timestamps, given as decimal strings of seconds, into formatted text. Null or
 * empty input gives an empty string, and non-numeric input throws NumberFormatException.
 */
package com.cyrino.saemobile.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    public static String toDate(final String timeline) {
        String date = "";

        if (timeline != null && !timeline.equals("")) {
            // Seconds become milliseconds for Date, so "86400" formats as 1970-01-02 when the
            // default time zone is UTC.
            final long time = Long.parseLong(timeline) * 1000;
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.format(new Date(time));
        }

        return date;
    }

    public static String toDateTime(final String timeline) {
        String date = "";

        if (timeline != null && !timeline.equals("")) {
            final long time = Long.parseLong(timeline) * 1000;
            // HH is the 24-hour clock, so an afternoon time shows as, for example, "1970-01-01
            // 13:30".
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date = formatter.format(new Date(time));
        }

        return date;
    }
}
