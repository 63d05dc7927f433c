/*
 * Describes a schedule as a set of TimeWindow entries held in an XOASet, built once from the
 * caller's collection and never reassigned.
 */
package net.obsalio.mfptypes;

import java.util.Collection;

import net.obsalio.types.collections.XOASet;
import net.obsalio.types.support.StructuredDataType;

/**
 * Specifies what time the schedule is setup for.
 */
public final class ScheduleTime extends StructuredDataType {
    private static final long serialVersionUID = 5959317178304350754L;

    public final XOASet<TimeWindow> windows;

    public ScheduleTime(Collection<TimeWindow> windows_p) {
        assert windows_p != null : "windows is not optional";
        // The capability classes pass 0 here, but this class passes 1, together with
        // Integer.MAX_VALUE, to XOASet.
        this.windows = new XOASet<TimeWindow>(windows_p, 1,
            Integer.MAX_VALUE);
    }

}
