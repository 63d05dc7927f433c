/*
 * Builds ranges aligned to whole days: each named factory goes through forward, while custom
 * parses each bound separately. Both paths end in startOfDay and endOfDay, so a range runs from
 * 00:00:00.000 of its first day to 23:59:59.999 of its last, in the default time zone.
 */
package com.samsung.solution.app.devicemgt.central.localapi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A period of days, from the start of its first day to the end of its last. The predefined periods
 * start today and reach forward; a custom one is given by two dates in yyyy-MM-dd form. A bound
 * that is not given or cannot be read stays null.
 */
public class PeriodDate {

    /**
     * Parsed strictly, so a day that does not exist in its month gives null instead of rolling
     * over into the next month.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private Calendar from;
    private Calendar to;

    public PeriodDate() {
    }

    public PeriodDate(Calendar from, Calendar to) {
        this.from = from;
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    public static PeriodDate today() {
        return forward(Calendar.DAY_OF_MONTH, 0);
    }

    public static PeriodDate week() {
        return forward(Calendar.DAY_OF_MONTH, 7);
    }

    public static PeriodDate month() {
        return forward(Calendar.MONTH, 1);
    }

    public static PeriodDate threeMonths() {
        return forward(Calendar.MONTH, 3);
    }

    public static PeriodDate sixMonths() {
        return forward(Calendar.MONTH, 6);
    }

    public static PeriodDate year() {
        return forward(Calendar.YEAR, 1);
    }

    public static PeriodDate custom(String from, String to) {
        Calendar start = parse(from);
        Calendar end = parse(to);
        return new PeriodDate(start == null ? null : startOfDay(start), end == null ? null : endOfDay(end));
    }

    /**
     * The end is counted from the start, so today() covers one day and week() covers eight
     * calendar days: adding 7 days to today's midnight and applying endOfDay reaches the last
     * millisecond of the seventh day after today.
     */
    private static PeriodDate forward(int field, int amount) {
        Calendar start = startOfDay(Calendar.getInstance());
        Calendar end = (Calendar) start.clone();
        end.add(field, amount);
        return new PeriodDate(start, endOfDay(end));
    }

    private static Calendar parse(String date) {
        // Null or blank input yields a null bound, which custom keeps as null.
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        // A new formatter per call, because SimpleDateFormat keeps state while parsing and is not
        // meant to be shared between threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN);
        format.setLenient(false);
        try {
            Calendar result = Calendar.getInstance();
            result.setTime(format.parse(date.trim()));
            return result;
        } catch (ParseException e) {
            return null;
        }
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar result = (Calendar) day.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    /**
     * Goes to the next midnight and steps back one millisecond, so the end is inclusive: a Monday
     * gives Monday 23:59:59.999.
     */
    private static Calendar endOfDay(Calendar day) {
        Calendar result = startOfDay(day);
        result.add(Calendar.DAY_OF_MONTH, 1);
        result.add(Calendar.MILLISECOND, -1);
        return result;
    }
}
