package net.obsalio.solutionplatform.reportimpl.utils;

import java.util.Calendar;

/**
 * Report period. A named period type ("day", "week", "month", "quarter", "year") gives the period
 * of that length that ends at the base time; any other type keeps the given from and to.
 */
public class TimePeriod {

    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private static final String QUARTER = "quarter";
    private static final String YEAR = "year";

    private final Calendar from;
    private final Calendar to;

    /**
     * @param type period type
     * @param base end of a named period; null means the given to
     * @param from start used when the type names no period
     * @param to end used when the type names no period
     */
    public TimePeriod(String type, Calendar base, Calendar from, Calendar to) {
        Calendar end = (Calendar) (base != null ? base : to).clone();
        Calendar start = (Calendar) end.clone();
        if (DAY.equalsIgnoreCase(type)) {
            this.from = start;
        } else if (WEEK.equalsIgnoreCase(type)) {
            start.add(Calendar.DAY_OF_MONTH, -6);
            this.from = start;
        } else if (MONTH.equalsIgnoreCase(type)) {
            start.add(Calendar.MONTH, -1);
            start.add(Calendar.DAY_OF_MONTH, 1);
            this.from = start;
        } else if (QUARTER.equalsIgnoreCase(type)) {
            start.add(Calendar.MONTH, -3);
            start.add(Calendar.DAY_OF_MONTH, 1);
            this.from = start;
        } else if (YEAR.equalsIgnoreCase(type)) {
            start.add(Calendar.YEAR, -1);
            start.add(Calendar.DAY_OF_MONTH, 1);
            this.from = start;
        } else {
            this.from = from;
            this.to = to;
            return;
        }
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
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Moves the time to the end of its day, so a period ending on that day includes the whole day.
     */
    public static void correctTime(Calendar time) {
        time.set(Calendar.HOUR_OF_DAY, time.getActualMaximum(Calendar.HOUR_OF_DAY));
        time.set(Calendar.MINUTE, time.getActualMaximum(Calendar.MINUTE));
        time.set(Calendar.SECOND, time.getActualMaximum(Calendar.SECOND));
        time.set(Calendar.MILLISECOND, time.getActualMaximum(Calendar.MILLISECOND));
    }
}
