/*
 * Builds one deactivate action per incoming deactivate message. The result sender, confirm
 * requester, logger, ERA client and message code helper are supplied once in the constructor and
 * kept in fields. Each created action gets these shared collaborators together with the
 * per-message values: the message, the client id and the completion listener. The factory itself
 * keeps no per-message state, so one instance can serve any number of messages.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.deactivatetask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.DeactivateConfirmMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class DeactivateRunnableActionFactory implements IRunnableActionFactory<ApplicationDeactivateMessage> {
	
	private ISender<ResultMessage> resultSender;
	private IRequester<DeactivateConfirmMessage, Boolean> licensingOperationConfirmRequester;
	private LogService logger;
	private EraClient eraClient;
	private IMessageCodeServiceHelper messageCodeServiceHelper;

	public DeactivateRunnableActionFactory(ISender<ResultMessage> resultSender,
	        IRequester<DeactivateConfirmMessage, Boolean> licensingOperationConfirmRequester,
            LogService logger, EraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
		this.resultSender = resultSender;
		this.licensingOperationConfirmRequester = licensingOperationConfirmRequester;
		this.logger = logger;
		this.eraClient = eraClient;
		this.messageCodeServiceHelper = messageCodeServiceHelper;
	}

	@Override
	public Runnable createRunnableAction(ApplicationDeactivateMessage msg, String clientId, IActionCompleteListener<ApplicationDeactivateMessage> completeListener) {
		// Every call returns a new action, but all actions from this factory share the same
		// collaborator instances.
		return new DeactivateRunnableAction(msg, clientId, completeListener, eraClient, resultSender, licensingOperationConfirmRequester, logger, messageCodeServiceHelper);
	}
}
