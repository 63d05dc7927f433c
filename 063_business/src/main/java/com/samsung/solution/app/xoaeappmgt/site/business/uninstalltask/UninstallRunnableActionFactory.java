/*
 * Holds the services shared by uninstall actions and builds a new uninstall runnable for each
 * incoming run-state message. The constructor passes those services to the base factory.
 * createRunnableAction then combines the inherited fields with the per-message arguments.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.uninstalltask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class UninstallRunnableActionFactory extends LifecycleActionFactory<ApplicationRunStateMessage> {

    public UninstallRunnableActionFactory(ISender<ResultMessage> resultSender,
            LogService logSvc, 
            IRemoteRequestSiteService remoteRequestSiteService_p,
            EraClient eraClient_p,
            IMessageCodeServiceHelper messageCodeServiceHelper_p) {

        // Arguments go to the base factory in the same order they arrive; the base class keeps
        // them as the fields read in createRunnableAction.
        super(resultSender,
                logSvc,
                remoteRequestSiteService_p,
                eraClient_p,
                messageCodeServiceHelper_p);
    }

    /**
     * Each call returns a fresh action, so no per-message state is shared. The message, client id
     * and listener vary per call, while the sender, logger, remote service, client and
     * message-code helper are shared by every action this factory creates.
     */
    @Override
    public Runnable createRunnableAction(ApplicationRunStateMessage msg, String clientId, IActionCompleteListener<ApplicationRunStateMessage> completeListener) {
        // The action constructor expects the services in a different order than this factory's
        // constructor, so the arguments are reordered here.
        return new UninstallRunnableAction(msg, clientId, completeListener, 
                remoteRequestSiteService, 
                eraClient, 
                resultSender, 
                logger, 
                messageCodeServiceHelper);
    }
}
