package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * Allows to split single dimension into hour of day,
 * so all events occurred within 1 to 2 am will be grouped into single aggregate.
 *
 */
public class HourOfDayDependencyGrouping implements DependencyGrouping {
    public Object map(Object sourceValue) {
        // A null value also fails this check and is rejected, not mapped.
        if (!(sourceValue instanceof Calendar)) {
            throw new IllegalArgumentException("Calendar type value expected");
        }
        Calendar source = (Calendar) sourceValue;
        // HOUR_OF_DAY is 0 to 23, so the byte cast never overflows; for example 13:45 maps to 13,
        // whatever the day.
        byte hour = (byte) source.get(Calendar.HOUR_OF_DAY);
        return hour;
    }
}
