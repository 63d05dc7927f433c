/*
 * Sends application-activate messages to a site as the commit step of a historical task activity.
 * The constructor hands the task and action record managers, task properties, device info
 * retriever, record-to-message converter and message code retriever to the base class, and keeps
 * only the sender itself. When onCommit runs for a connection and an action record, the inherited
 * converter turns the record into an ApplicationActivateMessage, which is then sent over that
 * connection.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage;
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

public class ApplicationActivateTaskActivity extends AbstractHistoricalTaskActivity<ApplicationActivateTaskRecord, ApplicationActivateActionRecord, ApplicationActivateMessage> {

    /**
     * Set in the constructor and read only by onCommit to deliver each built message.
     */
    private ISender<ApplicationActivateMessage> appActivateSender;
    
	public ApplicationActivateTaskActivity(
			ITaskRecordManager<ApplicationActivateTaskRecord> taskRecordManager,
			ITaskActionRecordManager<ApplicationActivateActionRecord> taskActionRecordManager,
			HistoricalTaskProperties<ApplicationActivateActionRecord> taskProperties,
			ISender<ApplicationActivateMessage> appActivateSender,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<ApplicationActivateActionRecord, ApplicationActivateMessage> actionRecordToSiteMessage,
			IMessageCodeRetriever messageCodeRetriever) {
		// Java requires the super call to come first in a constructor, so the sender is stored
		// just after it.
		super(taskRecordManager, taskActionRecordManager, taskProperties, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
		this.appActivateSender = appActivateSender;
	}

	/**
	 * Conversion and sending failures are not caught here, so ActionRecordToSiteMessageException
	 * or CommunicationException reaches the caller.
	 */
	@Override
	public void onCommit(IXoaSiteConnectionSetting connection, ApplicationActivateActionRecord actionRecord) throws CommunicationException, ActionRecordToSiteMessageException {
        // If createMessage throws, send is never reached, so no message goes out for that record.
        ApplicationActivateMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
        this.appActivateSender.send(connection, message);
	}
}
