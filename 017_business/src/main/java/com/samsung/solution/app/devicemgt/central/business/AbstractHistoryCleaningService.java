package com.samsung.solution.app.devicemgt.central.business;

import net.obsalio.scheduler.ICompletedTaskInfo;
import net.obsalio.scheduler.IScheduledTaskInfo;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * This class defines basic event handler for correct cleaning of private information for deleted task history records.
 * Following events are handled:
 * <ul>
 * <li>event for deleting of scheduled task info (samsung/unithru/taskhistory/shedule/REMOVED)</li>
 * <li>event for deleting of completed task info (samsung/unithru/taskhistory/instance/REMOVED)</li>
 * <li>xoa event handler fired when completed task is deleted from listing (net/obsalio/scheduler/completedtaskinfo/DELETED)</li>
 * </ul>
 * For another event topics nothing is done (just ignored). All description of any private data of any task should be solved within
 * abstract methods {@link #cleanPrivateCompletedTaskInfo(ICompletedTaskInfo)} and {@link #cleanPrivateScheduleInfo(IScheduledTaskInfo)}.
 */

public abstract class AbstractHistoryCleaningService implements EventHandler {

    /* (non-Javadoc)
     * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event)
     */
    public void handleEvent(final Event event) {
        // Only the first matching topic is handled, so each event triggers at most one cleanup
        // call.
        if("samsung/unithru/taskhistory/instance/REMOVED".equals(event.getTopic())) {
            Object completedTaskInfo = event.getProperty("taskHistoryCompletedTaskInfo");
            // A missing or differently typed property fails the instanceof check and the event is
            // dropped without error.
            if (completedTaskInfo instanceof ICompletedTaskInfo) {
                cleanPrivateCompletedTaskInfo((ICompletedTaskInfo)completedTaskInfo);
            }
        } else if("samsung/unithru/taskhistory/shedule/REMOVED".equals(event.getTopic())) {
            Object scheduledTaskInfo = event.getProperty("taskHistoryScheduledTaskInfo");
            if (scheduledTaskInfo instanceof IScheduledTaskInfo) {
                cleanPrivateScheduleInfo((IScheduledTaskInfo)scheduledTaskInfo);
            }
        } else if("net/obsalio/scheduler/completedtaskinfo/DELETED".equals(event.getTopic())) {
            // The framework's delete event carries the resource under a different key than the
            // task history events, but it goes to the same cleanup as the instance removal.
            Object completedTaskInfo = event.getProperty("EventResourceKey");
            if (completedTaskInfo instanceof ICompletedTaskInfo) {
                // Both completed-task topics can reach this method for the same task, so
                // implementations should tolerate being called twice.
                cleanPrivateCompletedTaskInfo((ICompletedTaskInfo)completedTaskInfo);
            }
        }

    }

    /**
     * Clean private data of given completed task.
     *
     * @param completedTaskInfo
     */
    public abstract void cleanPrivateCompletedTaskInfo(ICompletedTaskInfo completedTaskInfo);

    /**
     * Clean private data of given scheduled task.
     *
     * @param scheduledTaskInfo
     */
    public abstract void cleanPrivateScheduleInfo(IScheduledTaskInfo scheduledTaskInfo);
}
