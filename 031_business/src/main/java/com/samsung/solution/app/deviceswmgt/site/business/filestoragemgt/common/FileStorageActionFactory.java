/*
 * Holds the services that concrete factories pass into each runnable action they build: a sender
 * for ResultMessage replies, an OSGi logger, the remote request site service and the message code
 * helper. The constructor stores them as given, and subclasses read the protected fields when they
 * create actions, so every action from one factory shares the same instances.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractSnmpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

/**
 * Abstract class fileStorage Action Factory.
 *
 * @param <M>
 *            the generic type
 */

public abstract class FileStorageActionFactory<M extends AbstractSnmpDeviceIntendedMessage>
				implements IRunnableActionFactory<M> {

    /**
     * Destination for the status reply each action sends after an attempt.
     */
    protected ISender<ResultMessage> resultSender;
    protected LogService logger;
    protected IRemoteRequestSiteService remoteRequestSiteService;
    /**
     * Turns a severity, level and key into the error code set on failed results.
     */
    protected IMessageCodeServiceHelper messageCodeServiceHelper;


    /**
     * Constructor taking {@link ISender}
     * and {@link LogService}.
     *
     * @param sender            the sender
     * @param logSvc            the log svc
     * @param remoteRequestSiteService the remoteRequestSiteService
     * @param messageCodeServiceHelper the messageCodeServiceHelper
     */
    public FileStorageActionFactory(
                    final ISender<ResultMessage> sender,
                    final LogService logSvc,
                    final IRemoteRequestSiteService remoteRequestSiteService,
                    final IMessageCodeServiceHelper messageCodeServiceHelper) {
        // Stored without null checks; a null argument only shows up when an action uses that
        // service.
        this.resultSender = sender;
        this.logger = logSvc;
        this.remoteRequestSiteService = remoteRequestSiteService;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }


}
