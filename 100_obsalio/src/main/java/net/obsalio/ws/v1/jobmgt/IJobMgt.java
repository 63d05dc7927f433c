package net.obsalio.ws.v1.jobmgt;

import net.obsalio.ws.v1.jobmgt.jobs.IJobs;

/**
 * The job management resources of the web services.
 */
public interface IJobMgt {

    IJobs jobs();
}
