/*
 * Builds historical file storage download tasks. The constructor hands the record managers, remote
 * sender, OSGi event admin, device info retriever, message converter, task type string and message
 * code retriever to the base factory. For each set of task properties, initTaskActivity creates a
 * FileStorageDownloadTaskActivity wired with those same inherited collaborators. As a result,
 * every activity from one factory shares them and differs only in its properties.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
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

/**
 * File Storage download task factory
 */
public class FileStorageDownloadTaskFactory
		extends
		AbstractHistoricalTaskFactory<FileStorageDownloadTaskRecord, FileStorageDownloadActionRecord, HistoricalTaskProperties<FileStorageDownloadActionRecord>, FileStorageMessage> {

	/**
	 * @param taskRecordMgr_p
	 * @param taskActionRecordMgr_p
	 * @param remoteSender_p
	 * @param eventAdminSvc_p
	 * @param deviceInfoRetreiver_p
	 * @param actionRecordToSiteMessage_p
	 * @param taskType_p
	 * @param messageCodeRetriever_p
	 */
	public FileStorageDownloadTaskFactory(
			final ITaskRecordManager<FileStorageDownloadTaskRecord> taskRecordMgr_p,
			final ITaskActionRecordManager<FileStorageDownloadActionRecord> taskActionRecordMgr_p,
			final ISender<FileStorageMessage> remoteSender_p, final EventAdmin eventAdminSvc_p,
			final IDeviceInfoRetreiver deviceInfoRetreiver_p,
			final IActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> actionRecordToSiteMessage_p,
			final String taskType_p, final IMessageCodeRetriever messageCodeRetriever_p) {
		// The event admin and the task type are kept only by the base class, and the activity
		// never receives them.
		super(taskRecordMgr_p, taskActionRecordMgr_p, remoteSender_p, eventAdminSvc_p, deviceInfoRetreiver_p,
				actionRecordToSiteMessage_p, taskType_p, messageCodeRetriever_p);
	}

	/**
	 * Overrides the base hook so that it produces the download-specific activity type.
	 */
	@Override
	protected void initTaskActivity(final HistoricalTaskProperties<FileStorageDownloadActionRecord> taskProps_p) {
		// Stores the activity in the inherited taskActivity field rather than returning it. The
		// remoteSender passed here becomes the sender the activity uses in onCommit, and the
		// properties argument is the only input that changes per call.
		taskActivity = new FileStorageDownloadTaskActivity(taskRecordManager, taskActionRecordManager, taskProps_p,
				remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage,  messageCodeRetriever);
	}

}
