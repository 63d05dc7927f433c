/*
 * Holds the dependencies shared by factories that create licensing actions: the result sender,
 * logger, EraClient, message code helper and two requesters. It stores what the constructor
 * receives and defines no other methods of its own. The type parameters R and P let each subclass
 * fix the types of the main licensing requester, while the confirm requester has one fixed type
 * for all subclasses.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.LicensingOperationResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public abstract class LicensingActionFactory<M extends HttpDeviceIntendedMessage, R, P> implements IRunnableActionFactory<M> {
    protected ISender<ResultMessage> resultSender;
    protected IRequester<R, P> licensingOperationRequester;
    /**
     * Typed on LicensingOperationResultMessage and Boolean, independent of R and P, so every
     * subclass shares the same confirm requester type.
     */
    protected IRequester<LicensingOperationResultMessage, Boolean> licensingOperationConfirmRequester;
    protected LogService logger;
    protected EraClient eraClient;
    protected IMessageCodeServiceHelper messageCodeServiceHelper;

    public LicensingActionFactory(ISender<ResultMessage> resultSender,
                                  IRequester<R, P> licensingOperationRequester,
                                  IRequester<LicensingOperationResultMessage, Boolean> licensingOperationConfirmRequester,
                                  LogService logger,
                                  EraClient eraClient,
                                  IMessageCodeServiceHelper messageCodeServiceHelper) {
        // No argument is checked for null here; each is stored exactly as given for subclasses to
        // use.
        this.resultSender = resultSender;
        this.licensingOperationRequester = licensingOperationRequester;
        this.licensingOperationConfirmRequester = licensingOperationConfirmRequester;
        this.logger = logger;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }
}
