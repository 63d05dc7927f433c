/*
 * Creates one DownloadRunnableAction for each incoming FileStorageMessage, handing it the services
 * held in the base class plus the sender for downloaded files. The result sender, logger, remote
 * request service, message code helper and file sender are stored once at construction, and every
 * action this factory creates gets the same instances. Each action is bound to its own message and
 * client id, so one factory can serve requests for many devices.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.download;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

/**
 * Class DownloadRunnableActionFactory.
 */
public class DownloadRunnableActionFactory extends
				FileStorageActionFactory<FileStorageMessage> {

	/**
	 * Passed unchanged to each created action, which forwards downloaded bytes through it as a
	 * repository message.
	 */
	public ISender<FileStorageRepositoryMessage> fileSender;
	
    /**
     *
     * Constructor taking {@link ISender} and {@link LogService}.
     *
     * @param sender                        the sender
     * @param logSvc                        the log svc
     * @param remoteRequestSiteService        the remote request site service
     * @param messageCodeServiceHelper        message code service helper
     * @param sender2                       the sender for downloaded files
     */
    public DownloadRunnableActionFactory(
                    ISender<ResultMessage> sender,
                    LogService logSvc,
                    IRemoteRequestSiteService remoteRequestSiteService,
                    IMessageCodeServiceHelper messageCodeServiceHelper,
                    ISender<FileStorageRepositoryMessage> sender2 ) {
        // The base constructor keeps the result sender, logger and helpers that every created
        // action receives.
        super(sender, logSvc, remoteRequestSiteService,
                        messageCodeServiceHelper);
        this.fileSender = sender2;
    }

    @Override
    public Runnable createRunnableAction(FileStorageMessage msg, String clientId,
                    IActionCompleteListener<FileStorageMessage> completeListener) {
        // Each call returns a new action bound to this message and client id; no device contact
        // happens until its run method is invoked.
        return new DownloadRunnableAction(msg, clientId, completeListener, remoteRequestSiteService,
                        resultSender, logger, messageCodeServiceHelper,fileSender);

    }

}
