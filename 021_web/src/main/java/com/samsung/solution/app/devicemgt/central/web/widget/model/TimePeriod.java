/*
 * Describes a time range with Calendar bounds, where a null bound means the range is open on that
 * side. Four factories build adjacent ranges counted back from now: older than a month, one month
 * to two weeks ago, two weeks to one week ago, and within the last week.
 */
package com.samsung.solution.app.devicemgt.central.web.widget.model;

import java.util.Calendar;

public class TimePeriod {
    private Calendar from;
    private Calendar to;

    public TimePeriod(Calendar from, Calendar to) {
        this.from = from;
        this.to = to;
    }

    public Calendar getFrom() {
        return from;
    }

    public Calendar getTo() {
        return to;
    }

    public static TimePeriod moreOneMonth() {
        Calendar to = Calendar.getInstance();
        to.add(Calendar.MONTH, -1);
        return new TimePeriod(null, to);
    }

    /**
     * From and to each come from a separate Calendar.getInstance call, so each one reads the clock
     * on its own.
     */
    public static TimePeriod twoWeeksOneMonth() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.WEEK_OF_YEAR, -2);
        return new TimePeriod(from, to);
    }

    public static TimePeriod oneWeekTwoWeeks() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.WEEK_OF_YEAR, -2);
        Calendar to = Calendar.getInstance();
        to.add(Calendar.WEEK_OF_YEAR, -1);
        return new TimePeriod(from, to);
    }

    public static TimePeriod lessOneWeek() {
        Calendar from = Calendar.getInstance();
        from.add(Calendar.WEEK_OF_YEAR, -1);
        return new TimePeriod(from, null);
    }

}
