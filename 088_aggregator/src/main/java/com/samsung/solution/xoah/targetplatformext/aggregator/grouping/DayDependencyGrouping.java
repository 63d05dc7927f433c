package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * Allows to split single dimension into days, so all events occurred within the same day will be grouped into single aggregate.
 *
 */
public class DayDependencyGrouping extends TimeDependencyGrouping {
    /**
     * Returns a new calendar at the start of the day of the given date.
     */
    protected Calendar mapDate(Calendar date) {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }
}
