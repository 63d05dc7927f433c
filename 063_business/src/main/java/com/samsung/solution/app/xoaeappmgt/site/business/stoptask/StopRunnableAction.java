/*
 * Stops one application through the EraClient and sends the outcome back to the site that asked.
 * run() calls stopApplication with the inherited base URI, the message's application id and
 * credentials, and maps failures to message codes. A finally block sends a ResultMessage carrying
 * the status and request id. An inner finally then informs the completion listener, even when
 * sending fails.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.stoptask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.ApplicationAlreadyStopped;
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

public class StopRunnableAction extends LifecycleRunnableAction<ApplicationRunStateMessage> {

	public StopRunnableAction(ApplicationRunStateMessage message,
			String clientId,
			IActionCompleteListener<ApplicationRunStateMessage> completeListener,
			IRemoteRequestSiteService remoteRequestSiteService_p,
			EraClient eraClient,
			ISender<ResultMessage> sender,
			LogService logger,
			IMessageCodeServiceHelper messageCodeServiceHelper)
	{
		super(message, clientId, completeListener, remoteRequestSiteService_p, eraClient, sender, logger, messageCodeServiceHelper);
	}

	@Override
	public void run() {
		// FAILED is the default, so only a stopApplication call that returns normally yields
		// SUCCEED.
		StatusCodes result = StatusCodes.FAILED;
		String errorMessageCode = null;
		try
		{
			eraClient.stopApplication(baseUri, message.getApplicationId(), getCredentials());
			result = StatusCodes.SUCCEED;
		}
		catch (EraException e)
		{
			// Stopping an application that is already stopped gets its own message code, distinct
			// from other stop errors; the status is still FAILED.
			if (e instanceof ApplicationAlreadyStopped)
			{
				errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.application.already.stopped.error");
			}
			else
			{
				errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.application.stop.error");
			}
		}
		catch (Throwable e)
		{
			// Any other Throwable is caught so the reply and completion steps still happen; it is
			// reported with the general error code.
			e.printStackTrace();
			errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
		}
		finally
		{
			try
			{
				try
				{
					ResultMessage response = new ResultMessage();
					// No error code is attached on success. None is attached on failure either if
					// the code lookup threw, which leaves errorMessageCode null.
					if (StatusCodes.FAILED == result && errorMessageCode != null)
					{
						response.setErrorCode(errorMessageCode);
					}
					response.setCode(result);
					// The response carries the request's id so the result matches its originating
					// message.
					response.setId(message.getId());
					resultSender.send(siteConnectionSetting, response);
				}
				catch (CommunicationException e)
				{
					// Printing the send failure lets control fall through to the listener
					// notification below.
					e.printStackTrace();
				}
			}
			finally
			{
				logger.log(LogService.LOG_DEBUG, "Finished");
				// Placed in the inner finally so completion is signalled after the send attempt
				// whether or not it succeeded.
				completeListener.onComplete(message);
			}
		}
	}
}
