/*
 * Wraps one IEventLogEntry in a mutable holder; the entry is null until setEventLogEntry is
 * called.
 */
package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import net.obsalio.ext.log.IEventLogEntry;

public class EventDTO  {

    private IEventLogEntry eventLogEntry;

    public IEventLogEntry getEventLogEntry() {
        return eventLogEntry;
    }

    public void setEventLogEntry(IEventLogEntry eventLogEntry) {
        this.eventLogEntry = eventLogEntry;
    }


}
