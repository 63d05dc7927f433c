/*
 * Creates application-uninstall tasks by plugging the uninstall-specific activity into
 * AbstractHistoricalTaskFactory. The constructor hands every collaborator, including the event
 * admin service and the task type string, to the base class and keeps none of them itself.
 * initTaskActivity builds an ApplicationUninstallTaskActivity from the given task properties and
 * from the base class's record managers, sender, device lookup, converter and message-code lookup.
 * It stores the result in the inherited taskActivity field.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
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

public class ApplicationUninstallTaskFactory
    extends
    AbstractHistoricalTaskFactory<ApplicationUninstallTaskRecord, ApplicationUninstallActionRecord, HistoricalTaskProperties<ApplicationUninstallActionRecord>, ApplicationRunStateMessage> {
	public ApplicationUninstallTaskFactory(
	    ITaskRecordManager<ApplicationUninstallTaskRecord> taskRecordMgr_p,
	    ITaskActionRecordManager<ApplicationUninstallActionRecord> taskActionRecordMgr_p,
	    ISender<ApplicationRunStateMessage> sender_p,
	    EventAdmin eventAdminSvc_p,
	    IDeviceInfoRetreiver deviceInfoRetreiver_p,
	    IActionRecordToSiteMessage<ApplicationUninstallActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
	    String taskType_p,
	    IMessageCodeRetriever messageCodeRetriever_p) {
		// The argument order must match the base constructor's parameter order. Here sender_p
		// comes third, while in the activity's constructor the sender comes after the task
		// properties.
		super(
		        taskRecordMgr_p, 
		        taskActionRecordMgr_p, 
		        sender_p,
		        eventAdminSvc_p,
		        deviceInfoRetreiver_p,
		        actionRecordToSiteMessage_p,
		        taskType_p, 
		        messageCodeRetriever_p);
	}
	
	/**
	 * Only the task properties vary between calls. All other arguments come from the factory's
	 * inherited fields.
	 */
	@Override
	protected void initTaskActivity(
	    HistoricalTaskProperties<ApplicationUninstallActionRecord> taskProps) {
		// Each call replaces taskActivity with a new instance. The event admin service and task
		// type are not passed on, so the activity uses only the collaborators listed here.
		taskActivity = new ApplicationUninstallTaskActivity(
		                                                       taskRecordManager,
		                                                       taskActionRecordManager, 
		                                                       taskProps, 
		                                                       remoteSender, 
		                                                       deviceInfoRetreiver, 
		                                                       actionRecordToSiteMessage,
		                                                       messageCodeRetriever);
	}
}
