/*
 * Carries out the commit step of an application-start task: each committed action record is turned
 * into a run-state message and sent to a site. Task and action record managers, task properties,
 * device info, the record-to-message converter and message codes go to the historical task base
 * class. The sender is kept here and used only in onCommit.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.start.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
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
 * Class handling starting application task action.
 */
public class ApplicationStartTaskActivity extends
		AbstractHistoricalTaskActivity<ApplicationStartTaskRecord, ApplicationStartActionRecord, ApplicationRunStateMessage> {

	/**
	 * Sender for run-state messages. It is set once in the constructor and used on every commit.
	 */
	private ISender<ApplicationRunStateMessage> appStartSender;

	public ApplicationStartTaskActivity(
	        final ITaskRecordManager<ApplicationStartTaskRecord> taskRecordMgr_p,
	        final ITaskActionRecordManager<ApplicationStartActionRecord> taskActionRecordMgr_p,
	        final HistoricalTaskProperties<ApplicationStartActionRecord> taskProps_p,
	        final ISender<ApplicationRunStateMessage> appStartSender_p,
	        final IDeviceInfoRetreiver deviceInfoRetreiver_p,
	        final IActionRecordToSiteMessage<ApplicationStartActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
	        final IMessageCodeRetriever messageCodeRetriever_p) {
        super(
                taskRecordMgr_p,
                taskActionRecordMgr_p,
                taskProps_p,
                deviceInfoRetreiver_p,
                actionRecordToSiteMessage_p,
                messageCodeRetriever_p);
		// The sender is not passed to the base class, so this field is onCommit's only route to
		// it.
		appStartSender = appStartSender_p;
	}
	
	@Override
    public void onCommit(final IXoaSiteConnectionSetting connection,
	        final ApplicationStartActionRecord actionRecord)
	                throws CommunicationException, ActionRecordToSiteMessageException {
        // Conversion runs first through the inherited converter field. If it throws
        // ActionRecordToSiteMessageException, nothing is sent and the exception goes to the
        // caller.
        final ApplicationRunStateMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
        // A CommunicationException from the send is not caught here and propagates out of
        // onCommit.
        appStartSender.send(connection, message);
    }

}
