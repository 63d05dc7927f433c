/*
 * Activates an application on a device in four steps: fetch an activation request from the
 * device's ERA endpoint, send it to the licensing server for an activation key, install that key
 * on the device, then report the install outcome back to the licensing server for confirmation.
 * run() keeps a local status and error message code that each step or failure overwrites. Its
 * finally block then tries to send a ResultMessage holding them and notifies the complete
 * listener. The ERA client, base URI, site connection setting, result sender and message code
 * helper come from the inherited base class.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.activatetask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraError;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LicensingRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationKeyMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationRequestContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationActivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.LicensingOperationResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class ActivateRunnableAction extends LicensingRunnableAction<ApplicationActivateMessage> {

    /**
     * Turns the device's activation request into an ActivationKeyMessage from the licensing
     * server.
     */
    private IRequester<ActivationRequestContainer, ActivationKeyMessage> activationKeyRequester;
    /**
     * Sends the install outcome to the licensing server and gets back a Boolean confirmation,
     * which run() unboxes.
     */
    private IRequester<LicensingOperationResultMessage, Boolean> licensingOperationConfirmRequester;

    public ActivateRunnableAction(final ApplicationActivateMessage msg, String clientId,
                           final IActionCompleteListener<ApplicationActivateMessage> listener,
                           EraClient eraClient, ISender<ResultMessage> resultSender,
                           IRequester<ActivationRequestContainer, ActivationKeyMessage> activationKeyRequester,
                           IRequester<LicensingOperationResultMessage, Boolean> licensingOperationConfirmRequester,
                           LogService logger,
                           IMessageCodeServiceHelper messageCodeServiceHelper) {
        // The base class keeps the message, client id, listener and shared services used by run().
        super(msg, clientId, listener, eraClient, resultSender, logger, messageCodeServiceHelper);
        this.activationKeyRequester = activationKeyRequester;
        this.licensingOperationConfirmRequester = licensingOperationConfirmRequester;
    }

    @Override
    public void run() {
        // Starts as FAILED, so an early return or exception reports failure unless a successful
        // install has set SUCCEED.
        StatusCodes result = StatusCodes.FAILED;
        // Stays null until a step fails; the finally block attaches it only when the result is
        // FAILED.
        String errorMessageCode = null;

        try {
            Era activationRequestEra = eraClient.getActivationRequest(baseUri, message.getApplicationId(), message.getLsn(), getCredentials());

            EraError eraError = activationRequestEra.getError();
            // An error reported by the device ends the run here; the return still passes through
            // finally, so the failure is reported and the listener notified.
            if (eraError != null) {
                result = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.get.activation.request.error");
                return;
            }

            ActivationRequestContainer activationRequestContainer = new ActivationRequestContainer();
            String activationRequest = activationRequestEra.getApplication().getActivationKeyRequest();
            activationRequestContainer.setActivationRequest(activationRequest);

            IReply reply = activationKeyRequester.sendRequest(siteConnectionSetting, activationRequestContainer);
            // The reply is cast to the requester's response type; a null message or key is handled
            // just below.
            ActivationKeyMessage activationKeyMessage = (ActivationKeyMessage) reply.get();


            // Without a key, the install and confirmation steps are skipped and result stays
            // FAILED.
            if (activationKeyMessage == null || activationKeyMessage.getActivationKey() == null) {
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.lms.get.activation.key.error");
                return;
            }

            // The outcome message is filled before the install and marked successful; the install
            // handler changes it to false on failure.
            LicensingOperationResultMessage licensingOperationResultMessage = new LicensingOperationResultMessage();
            licensingOperationResultMessage.setTransactionId(activationKeyMessage.getTransactionId());
            licensingOperationResultMessage.setActivationKey(activationKeyMessage.getActivationKey());
            licensingOperationResultMessage.setActionrecordId(message.getActionRecordId());
            licensingOperationResultMessage.setResult(true);

            // The install has its own try so that an install failure still sends the outcome to
            // the licensing server instead of jumping to the outer handlers.
            try {
                eraClient.installActivationKey(baseUri, message.getApplicationId(), activationKeyMessage.getActivationKey(), message.getLsn(), getCredentials());
                result = StatusCodes.SUCCEED;
            } catch (EraException e) {
                licensingOperationResultMessage.setResult(false);
                result = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.install.activation.key.error");
            } catch (Throwable e) {
                e.printStackTrace();
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
            }
            // The outcome is sent whether the install succeeded or not.
            reply = licensingOperationConfirmRequester.sendRequest(siteConnectionSetting, licensingOperationResultMessage);

            Boolean confirmationResult = (Boolean) reply.get();
            // A refusal only downgrades a successful install: SUCCEED with confirmation false
            // becomes FAILED with the confirmation error code, while a failed install keeps its
            // install error code.
            if (result == StatusCodes.SUCCEED && !confirmationResult.booleanValue()) {
                result = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.confirm.licensing.operation.error");
            }
        } catch (EraException e) {
            // The install call has its own handler, so ERA exceptions caught here come from
            // fetching the activation request.
            e.printStackTrace();
            result = StatusCodes.FAILED;
            errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.get.activation.request.error");
        } catch (CommunicationException e) {
            // Raised by either requester, so both the key request and the confirmation map to the
            // connection error code.
            e.printStackTrace();
            result = StatusCodes.FAILED;
            errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.lms.connect.error");
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared, so code further up
            // the thread can still see it.
            Thread.currentThread().interrupt();
            e.printStackTrace();
            result = StatusCodes.FAILED;
            errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.central.communication.error");
        } catch (TimeoutException e) {
            e.printStackTrace();
            result = StatusCodes.FAILED;
            errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.central.communication.error");
        } catch (Throwable e) {
            // Unexpected failures set the general error code and leave result as it was.
            e.printStackTrace();
            errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
        } finally {
            // The outer try/finally makes sure the listener is notified even if building or
            // sending the result throws.
            try {
                ResultMessage resultMessage = null;
                try {
                    resultMessage = new ResultMessage();
                    // An error code is attached only to a failed result that has a code.
                    if (StatusCodes.FAILED == result && errorMessageCode != null)
                        resultMessage.setErrorCode(errorMessageCode);
                    resultMessage.setCode(result);
                    resultMessage.setId(message.getId());
                    resultSender.send(siteConnectionSetting, resultMessage);
                } catch (CommunicationException e) {
                    e.printStackTrace();
                }
            } finally {
                // Runs last, after the result has been attempted, so the listener is notified only
                // after the report.
                logger.log(LogService.LOG_DEBUG, "Finished");
                completeListener.onComplete(message);
            }
        }
    }
}
