/*
 * Holds the dependencies shared by factories that create lifecycle actions and stores them as
 * given. Compared with the licensing factory it carries an IRemoteRequestSiteService instead of
 * requesters and has a single type parameter, for the message.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public abstract class LifecycleActionFactory<M extends HttpDeviceIntendedMessage> implements IRunnableActionFactory<M> {
    protected ISender<ResultMessage> resultSender;
    protected LogService logger;
    /**
     * Matches the extra constructor argument of LifecycleRunnableAction, the action base that
     * takes this service.
     */
    protected IRemoteRequestSiteService remoteRequestSiteService;
    protected EraClient eraClient;
    protected IMessageCodeServiceHelper messageCodeServiceHelper;

    /**
     * Here logger comes before remoteRequestSiteService, whereas the action constructor takes the
     * service before eraClient, so check argument order when passing these on.
     */
    public LifecycleActionFactory(ISender<ResultMessage> resultSender,
                                  LogService logger,
                                  IRemoteRequestSiteService remoteRequestSiteService,
                                  EraClient eraClient,
                                  IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.resultSender = resultSender;
        this.logger = logger;
        this.remoteRequestSiteService = remoteRequestSiteService;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }
}
