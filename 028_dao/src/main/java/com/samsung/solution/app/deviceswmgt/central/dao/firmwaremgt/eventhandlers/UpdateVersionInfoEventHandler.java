package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;

import net.obsalio.xoacommunication.IHandler;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * The {@link FirmwareUpdateVersionMessage} Handler to process the Version Update event
 */
public class UpdateVersionInfoEventHandler implements IHandler<FirmwareUpdateVersionMessage> {
	private FirmwareUpdateActionRecordManager firmwareUpdateActionRecordManager;
	private LogService logService;
	
	/**
	 * The Constructor 
	 * 
	 * @param firmwareUpdateActionRecordManager {@link FirmwareUpdateActionRecordManager}
	 * @param logService {@link LogService}
	 */
	public UpdateVersionInfoEventHandler(final FirmwareUpdateActionRecordManager firmwareUpdateActionRecordManager,
			final LogService logService) {
		this.firmwareUpdateActionRecordManager = firmwareUpdateActionRecordManager;
		this.logService = logService;
	}
	
	/**
	 * The Callback for {@link FirmwareUpdateVersionMessage}
	 * 
	 * @param xoaSiteConnectionSetting {@link IXoaSiteConnectionSetting}
	 * @param firmwareUpdateVersionMessage {@link FirmwareUpdateVersionMessage}
	 */
	@Override
	public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, FirmwareUpdateVersionMessage firmwareUpdateVersionMessage) {
		// Check null firmwareUpdateMessage
		if (firmwareUpdateVersionMessage != null) {
			// Get the ID of the Task
			Long id = firmwareUpdateVersionMessage.getId();
			// Non-Null check
			if (id != null) {
				// Revise the Update Entry
				firmwareUpdateActionRecordManager.revisedUpdate(firmwareUpdateVersionMessage);
			} 
		}
	}
}
