/*
 * Converts an application install action record into the ApplicationInstallMessage sent to a site.
 * The new message first goes through the inherited prepareMessage, and this class then copies the
 * record's application id, name, version and repository name onto the message that call returns.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.install.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage extends AbstractEamActionRecordToSiteMessage<ApplicationInstallActionRecord, ApplicationInstallMessage>{

	/**
	 * The device info retriever is only handed to the base class; this class does not use it
	 * itself.
	 */
	public ActionRecordToSiteMessage(	final IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		super(deviceInfoRetreiver_p);
	}



	@Override
	public ApplicationInstallMessage createMessage(ApplicationInstallActionRecord record_p) throws ActionRecordToSiteMessageException {
		ApplicationInstallMessage result = new ApplicationInstallMessage();
		// The message returned by prepareMessage replaces the one passed in, so the install fields
		// set below land on whatever instance the base class hands back.
		result = prepareMessage(record_p, result);
		result.setApplicationId(record_p.getApplicationId());
		// The record's name becomes the message's file name, and on the next line the record's
		// version becomes the file version.
		result.setFileName(record_p.getName());
		result.setFileVersion(record_p.getVersion());
		result.setRepositoryName(record_p.getRepositoryName());
		return result;
	}

}
