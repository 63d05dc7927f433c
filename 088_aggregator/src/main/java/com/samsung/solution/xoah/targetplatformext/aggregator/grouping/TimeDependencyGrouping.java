package com.samsung.solution.xoah.targetplatformext.aggregator.grouping;

import java.util.Calendar;

/**
 * Base class for time related mapping types.
 *
 */
public abstract class TimeDependencyGrouping implements DependencyGrouping {
    public Object map(Object sourceValue) {
        // Null also fails instanceof, so subclasses never see a null date in mapDate.
        if (!(sourceValue instanceof Calendar)) {
            throw new IllegalArgumentException("Calendar type value expected");
        }
        Calendar source = (Calendar) sourceValue;
        // Subclasses decide whether they modify the passed calendar or return a new one; this
        // method does not copy it.
        return mapDate(source);
    }

    /**
     * Maps appropriate field of provided date into new one.
     *
     * @param date date to map to new granularity
     * @return Calendar instance with appropriate field changed.
     */
    protected abstract Calendar mapDate(Calendar date);
}
