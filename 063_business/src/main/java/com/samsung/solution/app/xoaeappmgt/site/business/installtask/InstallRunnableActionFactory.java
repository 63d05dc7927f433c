/*
 * Creates a new install action for each incoming install message. The sender, logger, remote
 * request service, ERA client and message code helper go to the shared lifecycle factory base.
 * Each call combines the fields the base class keeps with the message, client id and completion
 * listener of that call.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.installtask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class InstallRunnableActionFactory extends LifecycleActionFactory<ApplicationInstallMessage> {
	
	public InstallRunnableActionFactory(ISender<ResultMessage> sender, LogService logSvc, IRemoteRequestSiteService remoteRequestSiteService,
			EraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) 
	{
		super(sender, logSvc, remoteRequestSiteService, eraClient, messageCodeServiceHelper);
	}
	
	@Override
	public Runnable createRunnableAction(ApplicationInstallMessage msg, String clientId, IActionCompleteListener<ApplicationInstallMessage> completeListener) 
	{
	    // The result sender and logger passed to the action are the values the constructor handed
	    // to the base class as sender and logSvc.
	    return new InstallRunnableAction(msg, clientId, completeListener, remoteRequestSiteService, eraClient, resultSender, logger, messageCodeServiceHelper);
	}
}
