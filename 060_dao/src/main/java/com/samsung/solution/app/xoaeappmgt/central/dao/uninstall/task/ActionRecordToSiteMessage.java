/*
 * Turns an application-uninstall action record into an ApplicationRunStateMessage addressed to the
 * record's device.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage 
	extends AbstractEamActionRecordToSiteMessage<ApplicationUninstallActionRecord, ApplicationRunStateMessage>
{
	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		super(deviceInfoRetreiver_p);
	}
	
	@Override
	public ApplicationRunStateMessage createMessage(ApplicationUninstallActionRecord record)
			throws ActionRecordToSiteMessageException {
		// A new message is created on each call, so records never share a message instance.
		ApplicationRunStateMessage message = new ApplicationRunStateMessage();
		// prepareMessage returns the same instance it was given, with the IP address, id and any
		// credentials filled in. The application id is then added on top of these shared fields.
		message = prepareMessage(record, message);
		message.setApplicationId(record.getApplicationId());
		return message;
	}

}
