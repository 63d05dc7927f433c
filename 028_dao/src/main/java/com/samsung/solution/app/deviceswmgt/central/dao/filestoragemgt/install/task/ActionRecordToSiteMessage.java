/*
 * Builds the install message sent to a site from one install action record. It reuses the base
 * class's device and connection-setting filling, then adds the file details.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage extends
AbstractFileStorageActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> {
	
	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		super(deviceInfoRetreiver_p);
	}

	/**
	 * prepareMessage fills the message only when the record's device is found, so the four file
	 * fields are set again afterwards to make sure they are present even when that lookup fails;
	 * the id and IP address stay unset in that case.
	 */
	public FileStorageMessage createMessage(FileStorageInstallActionRecord record) throws ActionRecordToSiteMessageException {
		FileStorageMessage message = new FileStorageMessage();
		
		message = this.prepareMessage(record, message);
		
		message.setFileName(record.getName());
		message.setFileVersion(record.getVersion());
		message.setRepositoryName(record.getRepositoryName());
		message.setFileType(record.getType());
		
		return message;
	}
}
