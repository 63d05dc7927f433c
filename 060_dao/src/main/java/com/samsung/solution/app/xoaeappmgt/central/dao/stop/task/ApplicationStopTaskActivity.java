/*
 * Runs the site-facing step of an application stop task. The base class receives the record
 * managers, properties, converter and retrievers, while this class keeps only the run-state
 * sender. When an action record is committed, onCommit turns it into a run-state message through
 * the converter held by the base class and sends that message over the given site connection.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.stop.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopTaskRecord;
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

public class ApplicationStopTaskActivity
		extends
				AbstractHistoricalTaskActivity<ApplicationStopTaskRecord, ApplicationStopActionRecord, ApplicationRunStateMessage> {

	/**
	 * Sender used by onCommit to deliver the run-state message; it is set once, in the
	 * constructor.
	 */
	private ISender<ApplicationRunStateMessage> appStopSender;

	public ApplicationStopTaskActivity(
			ITaskRecordManager<ApplicationStopTaskRecord> taskRecordMgr_p,
			ITaskActionRecordManager<ApplicationStopActionRecord> taskActionRecordMgr_p,
			HistoricalTaskProperties<ApplicationStopActionRecord> taskProps_p,
			ISender<ApplicationRunStateMessage> appStartSender_p,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<ApplicationStopActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
			IMessageCodeRetriever messageCodeRetriever_p) {
		super(taskRecordMgr_p, taskActionRecordMgr_p, taskProps_p,
				deviceInfoRetreiver_p, actionRecordToSiteMessage_p,
				messageCodeRetriever_p);
		// The sender argument is not handed to the base constructor; it is stored here and, in
		// this class, used only by onCommit.
		this.appStopSender = appStartSender_p;
	}

	@Override
	public void onCommit(IXoaSiteConnectionSetting siteConnection_p,
			ApplicationStopActionRecord actionRecord_p)
			throws ActionRecordToSiteMessageException,
			CommunicationException {
		// If conversion fails, ActionRecordToSiteMessageException is thrown before anything is
		// sent. A CommunicationException raised by send reaches the caller unchanged.
		final ApplicationRunStateMessage message = actionRecordToSiteMessage
				.createMessage(actionRecord_p);
		appStopSender.send(siteConnection_p, message);
	}

}
