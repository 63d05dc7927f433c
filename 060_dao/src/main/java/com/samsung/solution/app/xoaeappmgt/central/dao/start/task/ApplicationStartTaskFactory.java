/*
 * Supplies the application-start task type to the historical task framework. The constructor hands
 * every collaborator, including the task type string and the event admin service, to the factory
 * base class. initTaskActivity later builds an ApplicationStartTaskActivity from the base class's
 * inherited fields plus the task properties it is given.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.start.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 * Class handling factory of task for starting application.
 */
public class ApplicationStartTaskFactory extends
		AbstractHistoricalTaskFactory<ApplicationStartTaskRecord, ApplicationStartActionRecord, HistoricalTaskProperties<ApplicationStartActionRecord>, ApplicationRunStateMessage> {
	
	/**
	 * taskType_p and eventAdminSvc are used only by the base class, and the activity built later
	 * receives neither.
	 */
	public ApplicationStartTaskFactory(final ITaskRecordManager<ApplicationStartTaskRecord> taskRecordMgr,
			final ITaskActionRecordManager<ApplicationStartActionRecord> taskActionRecordMgr,
			final ISender<ApplicationRunStateMessage> sender,
			final EventAdmin eventAdminSvc,
			final IDeviceInfoRetreiver deviceInfoRetreiver_p,
			final IActionRecordToSiteMessage<ApplicationStartActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
			final String taskType_p,
			final IMessageCodeRetriever messageCodeRetriever_p) {
        super(
                taskRecordMgr,
                taskActionRecordMgr,
                sender,
                eventAdminSvc,
                deviceInfoRetreiver_p,
                actionRecordToSiteMessage_p,
                taskType_p,
                messageCodeRetriever_p);
    }

	/**
	 * Each call builds a new activity and overwrites the inherited taskActivity field, so the
	 * properties from the most recent call are the ones in effect.
	 */
	@Override
	protected void initTaskActivity(final HistoricalTaskProperties<ApplicationStartActionRecord> taskProps) {
		// Arguments follow the activity constructor's order, with the inherited remoteSender in
		// the sender slot. The activity keeps that sender for onCommit and passes the rest to its
		// own base class.
		taskActivity = new ApplicationStartTaskActivity(
				taskRecordManager,
				taskActionRecordManager,
				taskProps,
				remoteSender,
				deviceInfoRetreiver,
				actionRecordToSiteMessage,
				messageCodeRetriever);
	}
	
}
