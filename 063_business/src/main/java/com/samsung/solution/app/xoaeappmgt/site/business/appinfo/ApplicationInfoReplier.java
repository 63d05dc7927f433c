/*
 * Answers a request for the details of one application on a device. It takes the base address and
 * credentials from the request through the inherited helpers and asks the ERA client for the
 * application by id. It then copies lifecycle, license and id into a fresh reply through
 * EraHelper. Failures are not thrown to the caller: a null result or any EraException becomes text
 * in the reply's error field.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.dpd.syncthru.eam.era.EraClient;
import com.samsung.dpd.syncthru.eam.era.exceptions.EraException;
import com.samsung.dpd.syncthru.eam.era.exceptions.UnsupportedResponse;
import com.samsung.dpd.syncthru.eam.era.jaxb.Era;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage.License;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage.Lifecycle;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.GetApplicationInfoMessage;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class ApplicationInfoReplier extends AbstractEraReplier implements
		IReplier<GetApplicationInfoMessage, ApplicationInfoMessage> {
	/**
	 * Set once by the constructor and shared by every request this replier handles.
	 */
	private EraClient eraClient;
	
	public ApplicationInfoReplier(EraClient eraClient) {
		this.eraClient = eraClient;
	}

	@Override
	public ApplicationInfoMessage onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			final GetApplicationInfoMessage message) {

		// Lifecycle, license and error start cleared; below, either the data fields or the error
		// text gets filled.
		final ApplicationInfoMessage replyMessage = new ApplicationInfoMessage();
		replyMessage.setLifecycle(null);
		replyMessage.setLicense(null);
		replyMessage.setErrorInfo(null);
		
		Era era = null;
		try {
			
			era = eraClient.getApplicationInfo(getBaseUri(message), message.getApplicationId(), getCredentials(message));
			
			if (era != null) {
				Lifecycle lifecycle = EraHelper.fetchLifecycleInfo(era);
				replyMessage.setLifecycle(lifecycle);
				
				License license = EraHelper.fetchLicenseInfo(era);
				replyMessage.setLicense(license);
				
				replyMessage.setApplicationId(era.getApplication().getId());
				
			} else {				
				replyMessage.setErrorInfo("Cannot get specified application information");
			}			
			
		} catch (EraException e) {
			// An UnsupportedResponse gets its own text; every other EraException gets the same
			// text as a null result.
			if (e instanceof UnsupportedResponse) {
				replyMessage.setErrorInfo("Cannot get response from remote side.");
			} else {
				replyMessage.setErrorInfo("Cannot get specified application information");
			}
		}

		return replyMessage;
	}

}
