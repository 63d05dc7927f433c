/*
 * Produces file storage install task activities. The constructor passes every dependency,
 * including the task type and the event service, to the historical task factory base class.
 * initTaskActivity then builds a FileStorageInstallTaskActivity from the managers, sender, device
 * retriever, converter and message code retriever held in inherited fields, together with the task
 * properties given for that call.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class FileStorageInstallTaskFactory extends
		AbstractHistoricalTaskFactory<FileStorageInstallTaskRecord, FileStorageInstallActionRecord, HistoricalTaskProperties<FileStorageInstallActionRecord>, FileStorageMessage> {

	public FileStorageInstallTaskFactory(
			ITaskRecordManager<FileStorageInstallTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageInstallActionRecord> taskActionRecordMgr,
			ISender<FileStorageMessage> sender,
			EventAdmin eventAdminSvc,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			String taskType_p, IMessageCodeRetriever messageCodeRetriever_p) {
		
		super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc,
				deviceInfoRetreiver, actionRecordToSiteMessage,
				taskType_p, messageCodeRetriever_p);
	}

	/**
	 * Each call replaces the inherited taskActivity with a new instance, so an activity built by
	 * an earlier call is no longer reachable through that field; the event service and task type
	 * are not passed on to the activity.
	 */
	protected void initTaskActivity(HistoricalTaskProperties<FileStorageInstallActionRecord> taskProps) {
		// The inherited remoteSender becomes the activity's own sender, the one it uses to send
		// each committed message.
		this.taskActivity = new FileStorageInstallTaskActivity(
				this.taskRecordManager, this.taskActionRecordManager,
				taskProps, this.remoteSender, this.deviceInfoRetreiver,
				this.actionRecordToSiteMessage, this.messageCodeRetriever);
	}
}
