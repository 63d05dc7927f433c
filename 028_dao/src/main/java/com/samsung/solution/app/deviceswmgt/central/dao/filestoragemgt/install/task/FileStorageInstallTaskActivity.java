/*
 * Carries out the commit step of a file storage install task: it turns an action record into a
 * site message through the supplied converter and sends it over the given site connection. The
 * record managers, task properties, device retriever, converter and message code retriever go to
 * the historical task base class, while the sender is kept here for onCommit.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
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

public class FileStorageInstallTaskActivity extends
		AbstractHistoricalTaskActivity<FileStorageInstallTaskRecord, FileStorageInstallActionRecord, FileStorageMessage> {
	
	/**
	 * Sender used only by onCommit; it is held by this class and not handed to the base
	 * constructor.
	 */
	private ISender<FileStorageMessage> appInstallSender; 

	public FileStorageInstallTaskActivity(
			ITaskRecordManager<FileStorageInstallTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageInstallActionRecord> taskActionRecordMgr,
			HistoricalTaskProperties<FileStorageInstallActionRecord> taskProps,
			ISender<FileStorageMessage> remoteSender,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			IMessageCodeRetriever messageCodeRetriever_p) {
		super(taskRecordMgr, taskActionRecordMgr, taskProps,
				deviceInfoRetreiver_p, actionRecordToSiteMessage, messageCodeRetriever_p);
		this.appInstallSender = remoteSender;
	}

	public void onCommit(IXoaSiteConnectionSetting connection,
			FileStorageInstallActionRecord actionRecord)
			throws ActionRecordToSiteMessageException, CommunicationException {
		// The conversion runs before the send, so if it throws ActionRecordToSiteMessageException
		// nothing is sent; a CommunicationException from send is also passed to the caller
		// unchanged.
		FileStorageMessage message = this.actionRecordToSiteMessage
				.createMessage(actionRecord);
		appInstallSender.send(connection, message);
	}
}
