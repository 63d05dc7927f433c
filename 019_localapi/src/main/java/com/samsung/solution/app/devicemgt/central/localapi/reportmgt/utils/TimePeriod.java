package com.samsung.solution.app.devicemgt.central.localapi.reportmgt.utils;

import java.util.Calendar;

/**
 * A report period. A named type (today, week, month, threeMonths, sixMonths, year; case ignored)
 * gives the period that ends at the reference time and reaches back that far; any other type,
 * such as custom, keeps the given bounds.
 */
public class TimePeriod {

    private final Calendar from;
    private final Calendar to;

    /**
     * @param type the period type
     * @param now the reference time, or null for the current time
     * @param from the start used when the type names no period
     * @param to the end used when the type names no period
     */
    public TimePeriod(String type, Calendar now, Calendar from, Calendar to) {
        Calendar end = now != null ? (Calendar) now.clone() : Calendar.getInstance();
        Calendar start = (Calendar) end.clone();
        String name = type == null ? "" : type.toLowerCase();
        if ("today".equals(name)) {
            cleanTime(start);
        } else if ("week".equals(name)) {
            start.add(Calendar.DAY_OF_MONTH, -7);
        } else if ("month".equals(name)) {
            start.add(Calendar.MONTH, -1);
        } else if ("threemonths".equals(name)) {
            start.add(Calendar.MONTH, -3);
        } else if ("sixmonths".equals(name)) {
            start.add(Calendar.MONTH, -6);
        } else if ("year".equals(name)) {
            start.add(Calendar.YEAR, -1);
        } else {
            start = from;
            end = to;
        }
        this.from = start;
        this.to = end;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    /**
     * Moves the time to the start of its day.
     */
    public static void cleanTime(Calendar time) {
        if (time == null) {
            return;
        }
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Moves the time to the last millisecond of its day.
     */
    public static void correctTime(Calendar time) {
        if (time == null) {
            return;
        }
        time.set(Calendar.HOUR_OF_DAY, 23);
        time.set(Calendar.MINUTE, 59);
        time.set(Calendar.SECOND, 59);
        time.set(Calendar.MILLISECOND, 999);
    }
}
