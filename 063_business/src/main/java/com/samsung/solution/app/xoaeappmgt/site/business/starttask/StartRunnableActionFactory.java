/*
 * Creates a StartRunnableAction for each incoming run-state message. The factory keeps the
 * long-lived collaborators and combines them with the per-request message, client id and
 * completion listener.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.starttask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class StartRunnableActionFactory extends LifecycleActionFactory<ApplicationRunStateMessage> {

	/**
	 * The sender, logger, remote-request service, EraClient and message-code helper go to the base
	 * class; createRunnableAction later reads them back as inherited fields.
	 */
	public StartRunnableActionFactory(
			ISender<ResultMessage> resultSender,
			LogService logger,
			IRemoteRequestSiteService remoteRequestSiteService_p,
			EraClient eraClient,
			IMessageCodeServiceHelper messageCodeServiceHelper)
	{
		super(resultSender, logger, remoteRequestSiteService_p, eraClient, messageCodeServiceHelper);
	}

	/**
	 * Each call returns a fresh Runnable that has not run yet. Running it performs the start,
	 * sends the result and then calls completeListener with msg.
	 */
	@Override
	public Runnable createRunnableAction(
			ApplicationRunStateMessage msg,
			String clientId,
			IActionCompleteListener<ApplicationRunStateMessage> completeListener)
	{
		return new StartRunnableAction(msg, clientId, completeListener, remoteRequestSiteService, eraClient, resultSender, logger, messageCodeServiceHelper);
	}
}
