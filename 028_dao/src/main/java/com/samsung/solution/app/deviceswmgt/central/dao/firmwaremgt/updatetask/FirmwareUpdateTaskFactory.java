/*
 * Supplies firmware update task activities to the historical task framework. The constructor
 * passes every collaborator, the EventAdmin service and the task type string to
 * AbstractHistoricalTaskFactory. initTaskActivity then builds a FirmwareUpdateTaskActivity from
 * the record managers, sender, device retriever and converter held by that superclass, pairing
 * them with the task properties it receives.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

/**
 *
 * Factory class used to create Task Activity/Runner for the firmware update task<br>
 * Factory class has references to:<br>
 * <ul>
 * <li>Sender (Communication Service) <br>
 * <li>Task Record Manager (to update task record in store) <br>
 * </ul>
 *
 */

public class FirmwareUpdateTaskFactory 
	extends AbstractHistoricalTaskFactory<FirmwareManagementTaskRecord, FirmwareUpdateActionRecord, HistoricalTaskProperties<FirmwareUpdateActionRecord>, FirmwareUpdateMessage>
{
	public FirmwareUpdateTaskFactory(
			 ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordMgr
			,ITaskActionRecordManager<FirmwareUpdateActionRecord> taskActionRecordMgr
			,ISender<FirmwareUpdateMessage> sender
			,EventAdmin eventAdminSvc
			,IDeviceInfoRetreiver deviceInfoRetreiver
			,IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage> actionRecordToSiteMessage
			,String taskType
		)
	{
		super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage, taskType);
	}
	
	/**
	 * Each call replaces taskActivity with a new instance built from the supplied properties, so
	 * an earlier activity is no longer referenced by this factory. The EventAdmin service and the
	 * task type stay with the superclass and are not handed to the activity. The inherited
	 * remoteSender becomes the activity's firmware update sender, which onCommit uses for every
	 * send.
	 */
	@Override
	protected void initTaskActivity(HistoricalTaskProperties<FirmwareUpdateActionRecord> taskProps) 
	{
		this.taskActivity = new FirmwareUpdateTaskActivity(this.taskRecordManager, this.taskActionRecordManager, taskProps, remoteSender, deviceInfoRetreiver, actionRecordToSiteMessage);
	}
}
