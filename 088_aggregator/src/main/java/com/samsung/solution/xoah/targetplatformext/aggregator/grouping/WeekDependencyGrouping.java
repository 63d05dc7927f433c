package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * Allows to split single dimension into weeks, so all events occurred within the same week will be grouped into single aggregate.
 *
 */
public class WeekDependencyGrouping extends TimeDependencyGrouping {
    /**
     * Returns a new calendar at the start of the week of the given date.
     */
    protected Calendar mapDate(Calendar date) {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        int daysFromWeekStart = (result.get(Calendar.DAY_OF_WEEK) - result.getFirstDayOfWeek() + 7) % 7;
        result.add(Calendar.DAY_OF_MONTH, -daysFromWeekStart);
        return result;
    }
}
