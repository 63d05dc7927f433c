/*
 * One window of a ScheduleTime, made of a starting PointInTime, a windowSize TimePeriod and a
 * cycleTime TimePeriod; all three are required and set once.
 */
package net.obsalio.mfptypes;

import net.obsalio.types.PointInTime;
import net.obsalio.types.TimePeriod;
import net.obsalio.types.support.StructuredDataType;

/**
 * Time window for ScheduleTime.
 */
public final class TimeWindow extends StructuredDataType {
    private static final long serialVersionUID = -3121278200769686925L;

    public final PointInTime startTime;

    public final TimePeriod windowSize;

    public final TimePeriod cycleTime;

    public TimeWindow(
        PointInTime startTime_p,
        TimePeriod windowSize_p,
        TimePeriod cycleTime_p) {
        super();

        // Each of the three asserts runs only when assertions are enabled, so without -ea a null
        // field can be stored; no check relates windowSize to cycleTime.
        assert startTime_p != null: "startTime is not optional";
        this.startTime = startTime_p;

        assert windowSize_p != null: "windowSize is not optional";
        this.windowSize = windowSize_p;

        assert cycleTime_p != null: "cycleTime is not optional";
        this.cycleTime = cycleTime_p;
    }

}
