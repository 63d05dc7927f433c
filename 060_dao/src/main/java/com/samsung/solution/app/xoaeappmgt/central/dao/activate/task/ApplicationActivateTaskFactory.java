/*
 * Plugs the activation task into the historical task factory. The constructor hands every
 * collaborator, including the task type string, to the base class. initTaskActivity builds an
 * ApplicationActivateTaskActivity from inherited fields named like those arguments, together with
 * the task properties it receives. The inherited remoteSender becomes the activity's
 * appActivateSender, so the activity sends its commits through it. The factory declares no fields
 * of its own.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class ApplicationActivateTaskFactory extends AbstractHistoricalTaskFactory<ApplicationActivateTaskRecord, ApplicationActivateActionRecord, HistoricalTaskProperties<ApplicationActivateActionRecord>, ApplicationActivateMessage> {

	/**
	 * @param taskRecordManager
	 * @param taskActionRecordManager
	 * @param remoteSender
	 * @param eventAdminService
	 * @param deviceInfoRetreiver
	 * @param actionRecordToSiteMessage
	 * @param taskType
	 * @param messageCodeRetriever
	 */
	public ApplicationActivateTaskFactory(
			ITaskRecordManager<ApplicationActivateTaskRecord> taskRecordManager,
			ITaskActionRecordManager<ApplicationActivateActionRecord> taskActionRecordManager,
			ISender<ApplicationActivateMessage> remoteSender,
			EventAdmin eventAdminService,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<ApplicationActivateActionRecord, ApplicationActivateMessage> actionRecordToSiteMessage,
			String taskType, IMessageCodeRetriever messageCodeRetriever) {
		// Arguments are forwarded unchanged and in the same order.
		super(taskRecordManager, taskActionRecordManager, remoteSender, eventAdminService,
				deviceInfoRetreiver, actionRecordToSiteMessage, taskType, messageCodeRetriever);
	}

	@Override
	protected void initTaskActivity(HistoricalTaskProperties<ApplicationActivateActionRecord> taskProperties) {
		// Each call replaces taskActivity with a new activity built from the given properties.
		// Arguments follow the activity constructor's order: remoteSender fills the sender slot
		// between the task properties and the device info retriever.
		taskActivity = new ApplicationActivateTaskActivity(
				taskRecordManager, taskActionRecordManager, taskProperties,
				remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
	}
}
