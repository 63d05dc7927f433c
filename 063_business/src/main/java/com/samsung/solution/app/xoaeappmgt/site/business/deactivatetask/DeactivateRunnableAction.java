/*
 * Runs one deactivation request as a task. It fetches the activation return for the message's
 * application from the ERA client, then sends the return key in a confirmation request over the
 * site connection and turns the Boolean reply into a status and message code. Every outcome,
 * including each caught exception, ends in a ResultMessage that carries the status, the request id
 * and, on failure, the error code. The outer finally then logs and notifies the completion
 * listener with the original message, even if building or sending the result throws something
 * other than CommunicationException.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.deactivatetask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LicensingRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.DeactivateConfirmMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.util.concurrent.TimeoutException;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.IReply;
import net.obsalio.xoacommunication.IRequester;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class DeactivateRunnableAction extends LicensingRunnableAction<ApplicationDeactivateMessage> {
	
	/**
	 * Sends the confirmation that carries the return key; its Boolean reply decides success.
	 */
	private IRequester<DeactivateConfirmMessage, Boolean> licensingOperationConfirmRequester;
	
	public DeactivateRunnableAction(ApplicationDeactivateMessage msg, String clientId, IActionCompleteListener<ApplicationDeactivateMessage> listener,
            EraClient eraClient, ISender<ResultMessage> resultSender, IRequester<DeactivateConfirmMessage, Boolean> licensingOperationConfirmRequester, LogService logger, 
            IMessageCodeServiceHelper messageCodeServiceHelper) {
		super(msg, clientId, listener, eraClient, resultSender, logger, messageCodeServiceHelper);
		this.licensingOperationConfirmRequester = licensingOperationConfirmRequester;
	}

	@Override
	public void run() {
		try {
			// Starts as FAILED, so only a true confirmation reply turns it into SUCCEED; every
			// other path keeps FAILED.
			StatusCodes result = StatusCodes.FAILED;
			String errorMessageCode = null;
			try {
				Era era = eraClient.getActivationReturn(baseUri, message.getApplicationId(), getCredentials());
				if(era != null){
					// A non-null Era whose application is null throws here, and the outer
					// Throwable handler reports it as a general error.
					String returnKey = era.getApplication().getReturnKey();

					DeactivateConfirmMessage deactivateConfirmMessage = new DeactivateConfirmMessage();
					deactivateConfirmMessage.setResult(true);
					deactivateConfirmMessage.setReturnKey(returnKey);
					
					try {
						// Any exception from the request or from reading its reply is caught
						// below, so a confirm failure still reaches the result step.
						IReply<Boolean> confirmResult = licensingOperationConfirmRequester.sendRequest(siteConnectionSetting, deactivateConfirmMessage);
						// get() can throw InterruptedException or TimeoutException, which the
						// handlers below map to the central communication code; a null reply fails
						// on unboxing and falls to the general error handler.
						if (confirmResult.get()) {
							result = StatusCodes.SUCCEED;
						} else {
							errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.confirm.licensing.operation.error");
						}
					} catch (CommunicationException e) {
						e.printStackTrace();
						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.lms.connect.error");
					} catch (InterruptedException e) {
						// Restores the interrupt flag that catching InterruptedException clears,
						// so code further up the thread can still see it.
						Thread.currentThread().interrupt();
						e.printStackTrace();
						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.central.communication.error");
					} catch (TimeoutException e) {
						e.printStackTrace();
						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.central.communication.error");
					} catch (Throwable e) {
						e.printStackTrace();
						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
					}
				} else {
				    errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.activation.key.return.error");
				}
			} catch (EraException e) {
				e.printStackTrace();
				errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.activation.key.return.error");
	        } catch (Throwable e) {
				e.printStackTrace();
				errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
	        } finally {
				try {
					ResultMessage resultMessage = new ResultMessage();
					// An error code is attached only when the status is FAILED and some path set a
					// code.
					if (StatusCodes.FAILED == result && errorMessageCode != null) {
						resultMessage.setErrorCode(errorMessageCode);
					}
					resultMessage.setCode(result);
					resultMessage.setId(message.getId());
					// If sending fails, the CommunicationException is only printed and the
					// listener below is still notified.
					resultSender.send(siteConnectionSetting, resultMessage);
				} catch (CommunicationException e) {
					e.printStackTrace();
				}
			}
		} finally {
	        logger.log(LogService.LOG_DEBUG, "Finished");
	        // Runs on every path, after the result send has been attempted.
	        completeListener.onComplete(message);
		}
	}

}
