/*
 * Turns a file storage download action record into the message sent to a site. The base class,
 * built with the device info retriever, prepares the message first. This class then copies the
 * record's file name, version, repository name and file ID onto it.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * File Storage download message creation.
 */
public class ActionRecordToSiteMessage
		extends AbstractFileStorageActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> {

	public ActionRecordToSiteMessage(final IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		super(deviceInfoRetreiver_p);
	}

	@Override
	public FileStorageMessage createMessage(final FileStorageDownloadActionRecord taskActionRecord_p)
			throws ActionRecordToSiteMessageException {
		// Starts from an empty message, but the value that prepareMessage returns replaces it.
		// Whatever object the base class returns is the one that receives the download fields
		// below.
		FileStorageMessage result = new FileStorageMessage();
		result = prepareMessage(taskActionRecord_p, result);
		result.setFileName(taskActionRecord_p.getName());
		result.setFileVersion(taskActionRecord_p.getVersion());
		result.setRepositoryName(taskActionRecord_p.getRepositoryName());
		result.setFileType(result.getFileType());
		result.setFileID(taskActionRecord_p.getFileID());

		return result;
	}

}
