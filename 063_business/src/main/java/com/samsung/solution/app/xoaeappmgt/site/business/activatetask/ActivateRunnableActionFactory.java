/*
 * Builds one ActivateRunnableAction for each incoming activation message. It combines the shared
 * result sender, requesters, ERA client, logger and message-code helper, which are held by the
 * licensing factory base class, with the message, client id and listener supplied on each call.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.activatetask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LicensingActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationKeyMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationRequestContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.LicensingOperationResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class ActivateRunnableActionFactory extends
        LicensingActionFactory<ApplicationActivateMessage, ActivationRequestContainer, ActivationKeyMessage> {

    /**
     * All collaborators go to the base class unchanged; this class keeps no state of its own.
     */
    public ActivateRunnableActionFactory(
            final ISender<ResultMessage> resultSender,
            final IRequester<ActivationRequestContainer, ActivationKeyMessage> activationKeyRequester,
            final IRequester<LicensingOperationResultMessage, Boolean> licensingOperationRequester, final LogService logger,
            EraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(resultSender, activationKeyRequester, licensingOperationRequester,  logger, eraClient, messageCodeServiceHelper);
    }

    /**
     * The base-class fields are passed by position. licensingOperationRequester fills the action's
     * activation-key requester slot, and licensingOperationConfirmRequester fills its confirmation
     * slot. The action is returned as a Runnable, and its work happens only when run() is called.
     */
    @Override
    public Runnable createRunnableAction(final ApplicationActivateMessage msg, final String clientId,
            final IActionCompleteListener<ApplicationActivateMessage> completeListener) {
        return new ActivateRunnableAction(msg, clientId, completeListener, eraClient, resultSender, licensingOperationRequester, licensingOperationConfirmRequester, logger, messageCodeServiceHelper);
    }
}
