package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes.CoreErrorCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.ISender;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Abstract class FileStorageRunnableAction.
 *
 * @param <M>
 *            the generic type
 */
public abstract class FileStorageRunnableAction<M extends AbstractNetworkDeviceIntendedMessage>
				implements Runnable {
    /** the messages. */
    protected M message;

    /** the siteConnectionSetting. */
    protected IXoaSiteConnectionSetting siteConnectionSetting;

    /** the completeListener. */
    protected IActionCompleteListener<M> completeListener;

    /** the remoteRequestSiteService. */
    protected IRemoteRequestSiteService remoteRequestSiteService;

    /** the resultSender. */
    protected ISender<ResultMessage> resultSender;

    /** logger */
    protected LogService logger;

    /**core error code**/
    protected CoreErrorCode coreErrorCode;
    
    /**message code service helper.*/
    protected IMessageCodeServiceHelper messageCodeServiceHelper;
    
    /**
     * Constructor.
     *
     * @param msg               the content message
     * @param clientId          the client ID
     * @param listener          the action complete listener
     * @param remoteRequestSiteService        the remote request site service
     * @param resultSender      the sender
     * @param logger            logger
     * @param messageCodeServiceHelper the messageCodeServiceHelper
     */
    public FileStorageRunnableAction(
                    final M msg, final String clientId,
                    final IActionCompleteListener<M> listener,
                    final IRemoteRequestSiteService remoteRequestSiteService,
                    final ISender<ResultMessage> resultSender, final LogService logger,
                    final IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.message = msg;
        
        // The connection setting only answers the host id, so every message sent by this action is
        // addressed back to the client that made the request.
        this.siteConnectionSetting = new IXoaSiteConnectionSetting() {
            @Override
            public String getHostId() {
                // The client id captured at construction is fixed for the life of the action.
                return clientId;
            }
        };
        
        this.resultSender = resultSender;
        this.logger = logger;
        
        this.completeListener = listener;
        this.remoteRequestSiteService = remoteRequestSiteService;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
      
        
    }

}
