/*
 * Turns an application stop action record into an ApplicationRunStateMessage for a site, using the
 * shared preparation from the base class and then adding the record's application id.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.stop.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage
		extends
				AbstractEamActionRecordToSiteMessage<ApplicationStopActionRecord, ApplicationRunStateMessage> {

	public ActionRecordToSiteMessage(
			IDeviceInfoRetreiver deviceInfoRetreiver_p) {
		super(deviceInfoRetreiver_p);
	}

	@Override
	public ApplicationRunStateMessage createMessage(
			ApplicationStopActionRecord record_p)
			throws ActionRecordToSiteMessageException {
		ApplicationRunStateMessage message = new ApplicationRunStateMessage();
		// The object returned by prepareMessage is kept instead of the one created above, so the
		// application id is set on whatever that call returns.
		message = prepareMessage(record_p, message);
		message.setApplicationId(record_p.getApplicationId());
		return message;
	}

}
