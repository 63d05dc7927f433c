/*
 * Event payload carrying an app job's state and its integer progress.
 */
package net.obsalio.app.job;

public interface AppJobEvent {

    AppJob.EJobState getJobState();

    int getJobProgress();
}
