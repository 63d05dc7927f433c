/*
 * Runs the commit step of a firmware update task. For one waiting action record, it builds a
 * FirmwareUpdateMessage with the converter held by AbstractHistoricalTaskActivity and sends that
 * message over the given site connection. The task and action record managers, the properties, the
 * device retriever and the converter all go to the superclass; only the sender is kept here.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class FirmwareUpdateTaskActivity 
	extends AbstractHistoricalTaskActivity<FirmwareManagementTaskRecord, FirmwareUpdateActionRecord, FirmwareUpdateMessage>
{
	/**
	 * Set once in the constructor and used only by onCommit.
	 */
	private ISender<FirmwareUpdateMessage> firmwareUpdateSender;
	
	public FirmwareUpdateTaskActivity(
						 ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordMgr
						,ITaskActionRecordManager<FirmwareUpdateActionRecord> taskActionRecordMgr
				   		,HistoricalTaskProperties<FirmwareUpdateActionRecord> taskProps
						,ISender<FirmwareUpdateMessage> fwUpdateSender
						,IDeviceInfoRetreiver deviceInfoRetreiver
						,IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage> actionRecordToSiteMessage
				   		)
	{
		super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver, actionRecordToSiteMessage);
		this.firmwareUpdateSender = fwUpdateSender;
	}

	/**
	 * Message creation comes first. If the converter throws ActionRecordToSiteMessageException
	 * (with ActionRecordToSiteMessage, this happens when the record's device is not found), send
	 * is never reached and nothing goes out. A CommunicationException from send is not handled
	 * here and propagates to the caller.
	 */
	@Override
	public void onCommit(IXoaSiteConnectionSetting conection, FirmwareUpdateActionRecord waitingAction) throws CommunicationException, ActionRecordToSiteMessageException
	{
		FirmwareUpdateMessage message = this.actionRecordToSiteMessage.createMessage(waitingAction);
		this.firmwareUpdateSender.send(conection, message);
	}
}
