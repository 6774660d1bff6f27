package com.melvitro.hivebox.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times travel as "yyyy-MM-dd HH:mm:ss" text. */
public class DateUtil {

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    public static String now() {
        return format().format(new Date());
    }

    /** Seconds from one time to the other; unreadable times count as far apart. */
    public static long secondsBetween(String from, String to) {
        try {
            return (format().parse(to).getTime() - format().parse(from).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return Long.MAX_VALUE;
        }
    }

    /** {"MM-dd", "HH:mm"} of a time, or null when it cannot be read. */
    public static String[] splitDateTime(String time) {
        try {
            Date date = format().parse(time);
            return new String[]{new SimpleDateFormat("MM-dd", Locale.CHINA).format(date),
                    new SimpleDateFormat("HH:mm", Locale.CHINA).format(date)};
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** Days, hours, minutes and seconds left in the given milliseconds, each as its digits. */
    public static char[][] splitCountdown(long millisLeft) {
        long s = Math.max(0, millisLeft / 1000);
        long[] cells = {s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60};
        char[][] digits = new char[cells.length][];
        for (int i = 0; i < cells.length; i++) {
            digits[i] = String.valueOf(cells[i]).toCharArray();
        }
        return digits;
    }

    /** Remaining seconds as "剩余HH:mm:ss" (hours may pass 24). */
    public static String formatRemainTime(Long seconds) {
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "剩余%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }
}
