/*
 * Builds the message sent to a site for one activation action record. The shared base fills the
 * common fields through prepareMessage. This class then copies the application id, lsn, activation
 * request, activation key and the record's own id from the record. That id is the same kind of
 * action record id that ActivationKeyConfirmReplier uses to find a record.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

public class ActionRecordToSiteMessage extends AbstractEamActionRecordToSiteMessage<ApplicationActivateActionRecord, ApplicationActivateMessage> {

	/**
	 * Constructor
	 * 
	 * @param deviceInfoRetreiver
	 */
	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver) {
		super(deviceInfoRetreiver);
	}

	@Override
	public ApplicationActivateMessage createMessage(ApplicationActivateActionRecord record) throws ActionRecordToSiteMessageException {
		ApplicationActivateMessage message = new ApplicationActivateMessage();
		// The object prepareMessage returns is the one filled and returned, not necessarily the
		// instance passed in.
		message = prepareMessage(record, message);

		// Values are copied as they stand; a null on the record becomes a null in the message.
		message.setApplicationId(record.getApplicationId());
		message.setLsn(record.getLsn());
		message.setActivationRequest(record.getActivationRequest());
		message.setActivationKey(record.getActivationKey());
		// Carries the record's id so the message can be tied back to this record.
		message.setActionRecordId(record.getId());

		return message;
	}
}
