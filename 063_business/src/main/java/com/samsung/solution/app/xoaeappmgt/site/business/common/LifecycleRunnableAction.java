/*
 * Makes an EamAction runnable for lifecycle messages and adds an IRemoteRequestSiteService
 * reference; concrete subclasses supply run. The constructor passes the shared arguments to
 * EamAction first and stores the service afterwards.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public abstract class LifecycleRunnableAction<M extends HttpDeviceIntendedMessage> extends EamAction<M> implements Runnable {
    protected IRemoteRequestSiteService remoteRequestSiteService;

    /**
     * The service sits fourth, between listener and eraClient; the other arguments follow
     * EamAction's order.
     */
    public LifecycleRunnableAction(final M msg, final String clientId,
                                final IActionCompleteListener<M> listener,
                                IRemoteRequestSiteService remoteRequestSiteService,
                                EraClient eraClient,
                                ISender<ResultMessage> resultSender,
                                LogService logger,
                                IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(msg, clientId, listener, eraClient, resultSender, logger, messageCodeServiceHelper);
        // Assigned only after super returns, so an override of getBaseUri, which the EamAction
        // constructor calls, would see this field as null.
        this.remoteRequestSiteService = remoteRequestSiteService;
    }
}
