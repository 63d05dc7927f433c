/*
 * Describes the allowed range for point-in-time values as two time periods, a low bound and a high
 * bound, with three shared constants for all times, future times and past times.
 */
package net.obsalio.types;

import net.obsalio.types.support.StructuredDataType;

/**
 * limits for point in time values.
 */

public final class PointInTimeCapability extends StructuredDataType{
    private static final long serialVersionUID = 9221431465425385709L;

    /**
     * Spans from the minimum to the maximum time period.
     */
    public static final PointInTimeCapability ALL_TIMES = new PointInTimeCapability(
            TimePeriod.MIN_TIME_PERIOD, TimePeriod.MAX_TIME_PERIOD);

    /**
     * Starts at the zero time period, which excludes any negative low bound.
     */
    public static final PointInTimeCapability FUTURE_TIMES = new PointInTimeCapability(
            TimePeriod.ZERO_TIME_PERIOD, TimePeriod.MAX_TIME_PERIOD );

    public static final PointInTimeCapability PAST_TIMES = new PointInTimeCapability(
            TimePeriod.MIN_TIME_PERIOD, TimePeriod.ZERO_TIME_PERIOD);

    /**
     * period before can be negative time period
     */
    public final TimePeriod lowBound;

    /**
     * After can be negative time period
     */
    public final TimePeriod highBound;

    public PointInTimeCapability(TimePeriod lowBound_p,
            TimePeriod highBound_p) {
        // Both bounds are stored as given, with no null check and no check that the low bound is
        // at most the high bound.
        this.lowBound = lowBound_p;
        this.highBound = highBound_p;
    }
}
