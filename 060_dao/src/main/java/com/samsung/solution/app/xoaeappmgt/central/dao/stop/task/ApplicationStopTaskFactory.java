/*
 * Builds application stop tasks by passing the record managers, sender, event admin service,
 * device info retriever, converter, task type and message code retriever unchanged to the base
 * factory. Its own work is in initTaskActivity, which creates the ApplicationStopTaskActivity that
 * commits each stop action by sending a run-state message to a site.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.stop.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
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

public class ApplicationStopTaskFactory
		extends
				AbstractHistoricalTaskFactory<ApplicationStopTaskRecord, ApplicationStopActionRecord, HistoricalTaskProperties<ApplicationStopActionRecord>, ApplicationRunStateMessage> {

	public ApplicationStopTaskFactory(
			ITaskRecordManager<ApplicationStopTaskRecord> taskRecordMgr_p,
			ITaskActionRecordManager<ApplicationStopActionRecord> taskActionRecordMgr_p,
			ISender<ApplicationRunStateMessage> sender_p,
			EventAdmin eventAdminSvc_p,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<ApplicationStopActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
			String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
		// The arguments are positional and follow the base constructor's order, so the task type
		// string sits between the converter and the message code retriever.
		super(taskRecordMgr_p, taskActionRecordMgr_p, sender_p,
				eventAdminSvc_p, deviceInfoRetreiver_p,
				actionRecordToSiteMessage_p, taskType_p, messageCodeRetriever_p);
	}

	@Override
	protected void initTaskActivity(
			HistoricalTaskProperties<ApplicationStopActionRecord> taskProps_p) {
		// Each call replaces taskActivity with a new ApplicationStopTaskActivity. The properties
		// are the only per-call input; the managers, remoteSender, retrievers and converter all
		// come from fields of the base class.
		taskActivity = new ApplicationStopTaskActivity(taskRecordManager,
				taskActionRecordManager, taskProps_p, remoteSender,
				deviceInfoRetreiver, actionRecordToSiteMessage,
				messageCodeRetriever);
	}
}
