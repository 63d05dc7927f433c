/*
 * Installs an application on the site. It downloads the repository file for the message, passes
 * that file and the message's application ids to the ERA client's install call, and checks the
 * returned Era for errors. The downloaded file is deleted whether the install call returns or
 * throws. A ResultMessage with the status, the request id and, on failure, a message code is
 * always attempted, and the outermost finally logs and notifies the completion listener after that
 * attempt.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.installtask;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.exceptions.UnsupportedResponse;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplication;
import com.samsung.dpd.syncthru.eam.era.jaxb.EraApplications;
import com.samsung.solution.app.xoaeappmgt.site.business.common.LifecycleRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInstallMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.obsalio.xoacommunication.CommunicationException;
import net.obsalio.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class InstallRunnableAction extends LifecycleRunnableAction<ApplicationInstallMessage> {
	
	public InstallRunnableAction(ApplicationInstallMessage msg, String clientId,
            IActionCompleteListener<ApplicationInstallMessage> listener,
			IRemoteRequestSiteService remoteRequestSiteService, EraClient eraClient, ISender<ResultMessage> resultSender, LogService logger, 
			IMessageCodeServiceHelper messageCodeServiceHelper) {

		super(msg, clientId, listener, remoteRequestSiteService, eraClient, resultSender, logger, messageCodeServiceHelper);
	}
	
	@Override
	public void run() {
		// Stays FAILED unless the Era check finds no failure.
		StatusCodes result = StatusCodes.FAILED;
		String errorMessageCode = null;
		try {
		    File fileToDownload = null;
			try {
				fileToDownload = remoteRequestSiteService.downloadRepositoryFile(message);
				if (fileToDownload != null) {
					List<String> appIds = new ArrayList<String>();
					// Collections.addAll accepts either a single id or an array of them as its
					// varargs.
					Collections.addAll(appIds, message.getApplicationId());

					Era era = null;
					try {
    					era = eraClient.installApplications(baseUri, fileToDownload, appIds, getCredentials());
    					if (!isInstallFailed(era, appIds)) {
    						result = StatusCodes.SUCCEED;
    					} else {
    						errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.application.install.error");
    					}
    				} catch (EraException e) {
			            // UnsupportedResponse is reported with High severity and the ERA client
			            // code; any other EraException gets the Normal install error code.
			            if (e instanceof UnsupportedResponse) {
			                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "High", "xoaeappmgt.dao.era.client.error");
			            } else {
			                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.application.install.error");
			            }
    				} catch (Throwable e) {
    					e.printStackTrace();
    					// A Throwable caused by an IOException is reported like an unsupported ERA
    					// response, with High severity; any other cause gets the general error
    					// code.
    					if (e.getCause() instanceof IOException) {
    					    errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "High", "xoaeappmgt.dao.era.client.error");
    					} else {
    					    errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.general.error");
    					}
    				} finally {
    					// fileToDownload is non-null in this branch, so deleting it here removes
    					// the file after both success and exception; a failed delete only logs a
    					// warning.
    					if (!fileToDownload.delete()) {
    						logger.log(LogService.LOG_WARNING, "File cannot be deleted.");
    					}
    				}
				} else {
					// No file was downloaded, so there is nothing to install or delete.
					errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "xoaeappmgt.site.repository.file.download.error");
				}
			} finally {
				try {
					ResultMessage resultMessage = new ResultMessage();
					if (StatusCodes.FAILED == result && errorMessageCode != null) {
						resultMessage.setErrorCode(errorMessageCode);
					}
					resultMessage.setCode(result);
					resultMessage.setId(message.getId());
					resultSender.send(siteConnectionSetting, resultMessage);
				} catch (CommunicationException e) {
					e.printStackTrace();
				}
			}
		} finally {
	        logger.log(LogService.LOG_DEBUG, "Finished");
	        completeListener.onComplete(message);
		}
	}

	/**
	 * Returns true unless the Era, its application set and its application list are all present
	 * with no top-level errors and the loop finishes. For example, with appIds ["a"], the list [b
	 * with error, a without error] returns false, because b is not requested. The list [a with
	 * error] returns true at once, and an empty list returns true because the loop never clears
	 * the flag.
	 */
	private boolean isInstallFailed(Era era, List<String> appIds) {
		boolean isInstallFailed = true;
		if (era != null && era.getError() == null) {
			EraApplications eraApplications = era.getApplications();
			if (eraApplications != null && eraApplications.getError() == null) {
				List<EraApplication> eraApplicationList = eraApplications
						.getApplication();

				if (eraApplicationList != null) {
					// The set gives constant-time membership checks inside the loop.
					Set<String> appIdsSet = new HashSet<String>(appIds);
					// stop at the first requested application that reports an error
					for (EraApplication eraApplication : eraApplicationList) {
						if (eraApplication.getError() != null
								&& appIdsSet.contains(eraApplication.getId())) {
							isInstallFailed = true;
							break;
						}

						// Only reached when this entry is not a requested application with an
						// error, so finishing the loop over at least one entry yields false.
						isInstallFailed = false;
					}
				}
			}
		}

		return isInstallFailed;
	}
}
