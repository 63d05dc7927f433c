/*
 * Uninstalls one application in response to a run-state message. It reports the outcome back as a
 * result message and then signals that the action is finished. The constructor only forwards its
 * dependencies to the base action, and all the work happens in run. Whatever the uninstall or the
 * send does, the debug log and the completion listener are reached through the outer finally
 * block.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.uninstalltask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationRunStateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class UninstallRunnableAction extends LifecycleRunnableAction<ApplicationRunStateMessage>{
    
    public UninstallRunnableAction(ApplicationRunStateMessage message_p,
            String clientId_p,
            IActionCompleteListener<ApplicationRunStateMessage> completeListener_p,
            IRemoteRequestSiteService remoteRequestSiteService_p,
            EraClient eraClient_p,
            ISender<ResultMessage> resultSender_p,
            LogService logger_p,
            IMessageCodeServiceHelper messageCodeServiceHelper_p) {
        
        super(message_p, clientId_p, completeListener_p, 
                remoteRequestSiteService_p, 
                eraClient_p, 
                resultSender_p, 
                logger_p, 
                messageCodeServiceHelper_p);
    }

    @Override
    public void run() {
        try {
            // Starts as FAILED so that every exception path reports failure; only a normal return
            // from the uninstall call switches it to SUCCEED.
            StatusCodes result = StatusCodes.FAILED;
            String errorMessageCode = null;
            
            try {
                // The target address and credentials come from the base class; the application id
                // comes from the incoming message.
                eraClient.uninstallApplication(baseUri,message.getApplicationId(), getCredentials());
                result = StatusCodes.SUCCEED;
            } catch (EraException eraException) {
                // A client exception maps to the uninstall-specific message code, while any other
                // throwable below maps to the general error code.
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.application.uninstall.error"); 
            } catch (Throwable e) {
                e.printStackTrace();
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error"); 
            } finally {
                try {
                    ResultMessage resultMessage = new ResultMessage();
                    // The error code is attached only when the uninstall failed and a code was
                    // resolved; a successful result carries just SUCCEED and the id.
                    if(StatusCodes.FAILED == result && null != errorMessageCode){
                        resultMessage.setErrorCode(errorMessageCode);
                    }
                    resultMessage.setCode(result);
                    // Copying the request's id lets the receiver match this result to the message
                    // that triggered it.
                    resultMessage.setId(message.getId());
                    resultSender.send(siteConnectionSetting, resultMessage);
                } catch (CommunicationException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // The outer finally runs even if building or sending the result throws something other
            // than CommunicationException, so the dispatcher is always told the action ended.
            logger.log(LogService.LOG_DEBUG, "Finished");
            completeListener.onComplete(message);
        }
    }
}
