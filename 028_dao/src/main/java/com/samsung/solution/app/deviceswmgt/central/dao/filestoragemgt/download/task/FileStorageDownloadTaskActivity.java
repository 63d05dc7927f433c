/*
 * Sends one file storage download action to a device site. When the action is committed, the
 * parent's actionRecordToSiteMessage converts the action record into a FileStorageMessage, and the
 * sender given at construction delivers it over the site connection. The task record manager,
 * action record manager, task properties, device info retriever, converter and message code
 * retriever all go to the parent class. Only the sender is kept here.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

/**
 * File Storage Download task activity.
 */
public class FileStorageDownloadTaskActivity extends
		AbstractHistoricalTaskActivity<FileStorageDownloadTaskRecord, FileStorageDownloadActionRecord, FileStorageMessage> {

	/** Sender which sends the app install command data to the device. */
	private ISender<FileStorageMessage> appInstallSender;

	/**
	 * Constructor where the activity for the task created.
	 *
	 * @param taskRecordMgr_p
	 * @param taskActionRecordMgr_p
	 * @param taskProps_p
	 * @param appInstallSender_p
	 * @param deviceInfoRetreiver_p
	 * @param actionRecordToSiteMessage_p
	 * @param messageCodeRetriever_p
	 */
	public FileStorageDownloadTaskActivity(
			final ITaskRecordManager<FileStorageDownloadTaskRecord> taskRecordMgr_p,
			final ITaskActionRecordManager<FileStorageDownloadActionRecord> taskActionRecordMgr_p,
			final HistoricalTaskProperties<FileStorageDownloadActionRecord> taskProps_p,
			final ISender<FileStorageMessage> appInstallSender_p, final IDeviceInfoRetreiver deviceInfoRetreiver_p,
			final IActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> actionRecordToSiteMessage_p,
			final IMessageCodeRetriever messageCodeRetriever_p) {
		// Every collaborator except the sender goes to the parent constructor, so this class adds
		// nothing but the send step.
		super(taskRecordMgr_p, taskActionRecordMgr_p, taskProps_p, deviceInfoRetreiver_p, actionRecordToSiteMessage_p,
				messageCodeRetriever_p);
		// The sender is stored without a null check. A null sender would only fail once onCommit
		// calls send.
		appInstallSender = appInstallSender_p;
	}

	/**
	 * The action record is converted before anything is sent. Neither exception is caught here, so
	 * the caller of onCommit sees each failure.
	 */
	@Override
	public void onCommit(final IXoaSiteConnectionSetting xoaSiteConnectionSetting_p,
			final FileStorageDownloadActionRecord record_p) throws ActionRecordToSiteMessageException,
			CommunicationException {
		FileStorageMessage message = null;

		// If conversion throws ActionRecordToSiteMessageException, the method stops here and
		// nothing reaches the device.
		message = actionRecordToSiteMessage.createMessage(record_p);
		// A CommunicationException from the sender propagates unchanged, after the message has
		// been built.
		appInstallSender.send(xoaSiteConnectionSetting_p, message);
	}

}
