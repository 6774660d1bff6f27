/*
 * Countdown data with getters only: a period, a timestamp held as a long, and a time split into
 * separate day, hour, minute and seconds ints.
 */
package com.melvitro.hivebox.model.response;

public class ActivityCountdown {

    private int period;
    private long timestamps;
    private int day;
    private int hour;
    private int minute;
    private int seconds;

    public int getPeriod() {
        return period;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSeconds() {
        return seconds;
    }
}
