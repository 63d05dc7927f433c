/*
 * Produces a StopRunnableAction per run-state message. It pairs the collaborators held by the
 * factory's base class with the per-request message, client id and listener.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.stoptask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class StopRunnableActionFactory extends LifecycleActionFactory<ApplicationRunStateMessage> {

	/**
	 * All five services are handed to the base class; createRunnableAction then uses them as
	 * inherited fields for every stop action.
	 */
	public StopRunnableActionFactory(
			ISender<ResultMessage> resultSender,
			LogService logger,
			IRemoteRequestSiteService remoteRequestSiteService_p,
			EraClient eraClient,
			IMessageCodeServiceHelper messageCodeServiceHelper)
	{
		super(resultSender, logger, remoteRequestSiteService_p, eraClient, messageCodeServiceHelper);
	}

	/**
	 * Returns a new Runnable on each call without running it. When run, it stops the application,
	 * sends the result and calls completeListener with msg.
	 */
	@Override
	public Runnable createRunnableAction(
			ApplicationRunStateMessage msg,
			String clientId,
			IActionCompleteListener<ApplicationRunStateMessage> completeListener)
	{
		return new StopRunnableAction(msg, clientId, completeListener, remoteRequestSiteService, eraClient, resultSender, logger, messageCodeServiceHelper);
	}

}
