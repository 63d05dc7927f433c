/*
 * Turns an application deactivate action record into the message sent to the site. A new message
 * is passed through the inherited prepareMessage, and then the record's application id and
 * activation return are copied onto it.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;
import com.samsung.solution.app.xoaeappmgt.central.dao.task.common.AbstractEamActionRecordToSiteMessage;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

/**
 * Builds the application deactivate message for the site from an action record.
 *
 */
public class ActionRecordToSiteMessage extends AbstractEamActionRecordToSiteMessage<ApplicationDeactivateActionRecord, ApplicationDeactivateMessage> {
	
    /**
     * The device info retriever is only handed on to the base class.
     */
    public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver_p) {
        super(deviceInfoRetreiver_p);        
    }
    
	@Override
	public ApplicationDeactivateMessage createMessage(ApplicationDeactivateActionRecord record) throws ActionRecordToSiteMessageException {
		
		ApplicationDeactivateMessage message = new ApplicationDeactivateMessage();
		// The result of prepareMessage replaces the local reference, so the two setters below act
		// on whatever object it returns.
		message = prepareMessage(record, message);
		message.setApplicationId(record.getApplicationId());
		message.setActivationReturn(record.getActivationReturn());
		return message;
	}
}
