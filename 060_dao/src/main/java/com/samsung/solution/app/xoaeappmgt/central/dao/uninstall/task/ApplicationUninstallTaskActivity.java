/*
 * Turns application uninstall task history into site messages and sends them. It plugs uninstall
 * task records, uninstall action records and ApplicationRunStateMessage into the historical task
 * framework. The superclass holds the record managers and the converter. This class keeps only the
 * sender. On commit, each action record goes through the inherited converter and then out over the
 * given site connection.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.uninstall.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallTaskRecord;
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

public class ApplicationUninstallTaskActivity 
	extends AbstractHistoricalTaskActivity<ApplicationUninstallTaskRecord, ApplicationUninstallActionRecord, ApplicationRunStateMessage> {
	/**
	 * Every collaborator except the sender goes to the superclass, which does not take one, so the
	 * sender is kept here for onCommit.
	 */
	public ApplicationUninstallTaskActivity(ITaskRecordManager<ApplicationUninstallTaskRecord> taskRecordMgr_p,
			ITaskActionRecordManager<ApplicationUninstallActionRecord> taskActionRecordMgr_p,
			HistoricalTaskProperties<ApplicationUninstallActionRecord> taskProps_p,
			ISender<ApplicationRunStateMessage> appStartSender_p,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<ApplicationUninstallActionRecord, ApplicationRunStateMessage> actionRecordToSiteMessage_p,
			IMessageCodeRetriever messageCodeRetriever_p) {
		super(
						taskRecordMgr_p, 
						taskActionRecordMgr_p, 
						taskProps_p, 
						deviceInfoRetreiver_p, 
						actionRecordToSiteMessage_p,
						messageCodeRetriever_p);
		// Java requires the super call first, so the sender is stored only after the superclass is
		// built.
		appUninstallSender = appStartSender_p;
	}

	
	@Override
	public void onCommit(IXoaSiteConnectionSetting connection,
			ApplicationUninstallActionRecord actionRecord)
			throws ActionRecordToSiteMessageException, CommunicationException {
		// If conversion throws ActionRecordToSiteMessageException, the method exits before
		// sending, so nothing reaches the site for this record.
		ApplicationRunStateMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
		// A CommunicationException from the send is not caught here; it goes back to the caller.
		appUninstallSender.send(connection, message);
	}
	/**
	 * Set only in the constructor and read only by onCommit.
	 */
	private ISender<ApplicationRunStateMessage> appUninstallSender;
	
}
