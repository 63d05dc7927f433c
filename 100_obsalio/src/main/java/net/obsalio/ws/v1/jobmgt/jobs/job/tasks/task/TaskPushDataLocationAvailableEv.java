package net.obsalio.ws.v1.jobmgt.jobs.job.tasks.task;

import net.obsalio.ws.WebFile;
import net.obsalio.ws.v1.EventBase;

/**
 * Event: the location to push the data of a task to is available.
 */
public class TaskPushDataLocationAvailableEv extends EventBase {

    public WebFile dataLocation;
}
