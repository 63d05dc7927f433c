/*
 * Callback receiving the job together with the event that occurred on it.
 */
package net.obsalio.app.job;

public interface AppJobEventListener {

	void jobEventOccured(AppJob job, AppJobEvent event);
}
