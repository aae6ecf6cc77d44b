package com.jalrolin.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing helpers.
 */
public class DateFormatUtil {

    private DateFormatUtil() {
    }

    /**
     * Parses the string with the given format; null when the string is null or does not match.
     */
    public static Date formatDate(String str, SimpleDateFormat format) {
        if (str == null) {
            return null;
        }
        try {
            return format.parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses the time with the pattern and returns it as SECONDS since the epoch (milliseconds
     * would not fit an Integer). Returns 0 when the time is null or does not match the pattern.
     */
    public static Integer transForMilliSecondByTim(String time, String pattern) {
        Date date = formatDate(time, new SimpleDateFormat(pattern, Locale.getDefault()));
        if (date == null) {
            return 0;
        }
        return (int) (date.getTime() / 1000L);
    }
}
