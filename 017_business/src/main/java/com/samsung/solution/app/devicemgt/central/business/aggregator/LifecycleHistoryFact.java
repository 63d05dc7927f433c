/*
 * Records one device joining or leaving a group at a given time as a pair of 0/1 counters, so
 * summing added and deleted over many facts gives the number of joins and leaves per group.
 */
package com.samsung.solution.app.devicemgt.central.business.aggregator;

import java.util.Calendar;

public class LifecycleHistoryFact {
    private Long deviceGroupId;
    private Long added;
    private Long deleted;
    private Calendar time;

    /**
     * Private so instances come only from the two factories, which set exactly one of added or
     * deleted to 1 and the other to 0.
     */
    private LifecycleHistoryFact() {
    }

    public Long getDeviceGroupId() {
        return deviceGroupId;
    }

    public Long getAdded() {
        return added;
    }

    public Long getDeleted() {
        return deleted;
    }

    public Calendar getTime() {
        return time;
    }

    public static LifecycleHistoryFact newOnAddedToGroup(Long deviceGroupId, Calendar time) {
        LifecycleHistoryFact inst = new LifecycleHistoryFact();
        inst.deviceGroupId = deviceGroupId;
        inst.added = 1L;
        inst.deleted = 0L;
        inst.time = time;
        return inst;
    }

    public static LifecycleHistoryFact newOnDeletedFromGroup(Long deviceGroupId, Calendar time) {
        LifecycleHistoryFact inst = new LifecycleHistoryFact();
        inst.deviceGroupId = deviceGroupId;
        inst.added = 0L;
        inst.deleted = 1L;
        inst.time = time;
        return inst;
    }
}
