/*
 * Application install task activity: on commit of an action record it builds an
 * ApplicationInstallMessage from the record and sends it over the given site connection. All
 * collaborators except the sender go to AbstractHistoricalTaskActivity. The record-to-message
 * conversion goes through the actionRecordToSiteMessage field inherited from that base class,
 * while the sender is kept here. Instances are created by
 * ApplicationInstallTaskFactory.initTaskActivity, which passes in the factory's collaborators and
 * the task properties.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.install.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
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
 * Sends an application install message to the site when an action record is committed.
 */
public class ApplicationInstallTaskActivity
		extends AbstractHistoricalTaskActivity<ApplicationInstallTaskRecord, ApplicationInstallActionRecord, ApplicationInstallMessage> {
	/**
	 * Held here because the base constructor takes no sender, and read only by onCommit.
	 */
	private ISender<ApplicationInstallMessage> appInstallSender;

	public ApplicationInstallTaskActivity(ITaskRecordManager<ApplicationInstallTaskRecord> taskRecordMgr_p,
   			ITaskActionRecordManager<ApplicationInstallActionRecord> taskActionRecordMgr_p,
   			HistoricalTaskProperties<ApplicationInstallActionRecord> taskProps_p,
   			ISender<ApplicationInstallMessage> appInstallSender_p,
   			IDeviceInfoRetreiver deviceInfoRetreiver_p,
   			IActionRecordToSiteMessage<ApplicationInstallActionRecord, ApplicationInstallMessage> actionRecordToSiteMessage, IMessageCodeRetriever messageCodeRetriever_p) {

		// The sender is left out of this call and stored in this class's own field on the next
		// line.
		super(taskRecordMgr_p, taskActionRecordMgr_p, taskProps_p, deviceInfoRetreiver_p, actionRecordToSiteMessage, messageCodeRetriever_p);
		appInstallSender = appInstallSender_p;

	}

	@Override
	public void onCommit(IXoaSiteConnectionSetting connection_p, ApplicationInstallActionRecord actionRecord_p)
			throws CommunicationException, ActionRecordToSiteMessageException {
		// The message is built before anything is sent. If createMessage throws
		// ActionRecordToSiteMessageException, send is never reached. A CommunicationException from
		// send propagates to the caller of onCommit unchanged.
		ApplicationInstallMessage message_l = actionRecordToSiteMessage.createMessage(actionRecord_p);
		appInstallSender.send(connection_p, message_l);
	}

}
