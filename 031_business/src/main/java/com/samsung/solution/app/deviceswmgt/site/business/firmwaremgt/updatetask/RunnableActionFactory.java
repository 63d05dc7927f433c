/*
 * Builds runnable firmware-update actions for incoming firmware update messages. It holds a fixed
 * set of collaborators, given once at construction: senders for result and version messages, a
 * logger, a remote request service, a message code helper and a device session. Each factory call
 * pairs those shared collaborators with one message, its client id and a completion listener.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.updatetask;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateVersionMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class RunnableActionFactory implements IRunnableActionFactory<FirmwareUpdateMessage> {


	/**
	 * All six fields are set once in the constructor and never reassigned, so every action this
	 * factory creates gets the same collaborator instances.
	 */
	private ISender<ResultMessage> resultSender;
	private LogService logger;
	private ISender<FirmwareUpdateVersionMessage> firmwareUpdateVersionMessage;
	private IRemoteRequestSiteService remoteRequestSiteService;
	private IMessageCodeServiceHelper messageCodeServiceHelper;
	private DeviceSession deviceSession;
	
	/**
	 * Stores each argument as given with no null checks, so a null collaborator only shows up once
	 * an action uses it.
	 */
	public RunnableActionFactory(ISender<ResultMessage> resultSender,
	        LogService logService,
	        IRemoteRequestSiteService remoteRequestSiteService,
	        IMessageCodeServiceHelper messageCodeServiceHelper,
	        ISender<FirmwareUpdateVersionMessage> firmwareUpdateVersionMessage,
	        DeviceSession deviceSession) {
		this.resultSender = resultSender;
		this.logger = logService;
		this.remoteRequestSiteService = remoteRequestSiteService;
		this.messageCodeServiceHelper = messageCodeServiceHelper;
		this.firmwareUpdateVersionMessage = firmwareUpdateVersionMessage;
		this.deviceSession = deviceSession;
	}

	@Override
	public Runnable createRunnableAction(FirmwareUpdateMessage msg, String clientId,
			IActionCompleteListener<FirmwareUpdateMessage> completeListener) {
	    // Returns a new action object on each call, so actions never share per-message state. The
	    // arguments go in a different order from the factory's own constructor, so any change to
	    // the action's constructor must keep this argument order in step.
	    return new FirmwareUpgradeRunnableAction(msg, clientId, completeListener,
	    		remoteRequestSiteService, logger, resultSender,
	    		messageCodeServiceHelper, firmwareUpdateVersionMessage, deviceSession);
	}

}
