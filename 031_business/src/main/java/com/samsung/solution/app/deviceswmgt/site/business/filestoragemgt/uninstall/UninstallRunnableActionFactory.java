/*
 * Creates an UninstallRunnableAction for each incoming file-storage message. Each action combines
 * the per-message client id and completion listener with the shared services held by the
 * FileStorageActionFactory base class.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.uninstall;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class UninstallRunnableActionFactory extends FileStorageActionFactory<FileStorageMessage> {

    /**
     * The base class keeps these services as resultSender, logger, remoteRequestSiteService and
     * messageCodeServiceHelper, the fields read by createRunnableAction.
     */
    public UninstallRunnableActionFactory(ISender<ResultMessage> sender, LogService logSvc, IRemoteRequestSiteService remoteRequestSiteService, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(sender, logSvc, remoteRequestSiteService, messageCodeServiceHelper);
    }

    @Override
    public Runnable createRunnableAction(FileStorageMessage msg, String clientId, IActionCompleteListener<FileStorageMessage> completeListener) {
        // A fresh action is built on every call, so pendingResultMessage and coreErrorCode never
        // carry over from one message to the next. The Runnable does nothing until the caller runs
        // it.
        return new UninstallRunnableAction(msg, clientId, completeListener, remoteRequestSiteService, resultSender, logger, messageCodeServiceHelper);
    }
}
