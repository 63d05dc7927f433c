/*
 * Answers a site's activation request by asking the licence server for a transaction id and then
 * an activation key, and returns both in one message. onRequest calls version first and passes its
 * tid, with the request's activation request, to activate. The transaction id goes on the reply
 * before activate runs, so a reply can carry a transaction id but no key. An LmsException is
 * printed and the partly filled message is still returned.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.repliers;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationKeyMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ActivationRequestContainer;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class ActivateKeyReplier implements IReplier<ActivationRequestContainer, ActivationKeyMessage> {

	/** The licence server: the setting "xoahappmgt.lms.uri" (as in 064), this machine when it is not set. */
	private static final String BASE_URI = System.getProperty("xoahappmgt.lms.uri", "http://127.0.0.1");
	
	/**
	 * One client, given at construction, serves every request.
	 */
	private LmsClient lmsClient;

	/**
	 * Constructor
	 * 
	 * @param lmsClient
	 */
	public ActivateKeyReplier(LmsClient lmsClient) {
		this.lmsClient = lmsClient;
	}

	@Override
	@SuppressWarnings("PMD.AvoidPrintStackTrace")
	public ActivationKeyMessage onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ActivationRequestContainer activationRequestContainer) {

		// Both fields start null, so a failure before any server call yields a message with
		// neither value.
		ActivationKeyMessage response = new ActivationKeyMessage();
		response.setActivationKey(null);
		response.setTransactionId(null);

		try {
			VersionResponse versionResponse = null;
			// version must come first because its tid is the transaction id that activate needs.
			versionResponse = lmsClient.version(BASE_URI);

			// A null version response skips activation and leaves both fields null.
			if (versionResponse != null) {
				String transactionId = versionResponse.getTid();
				response.setTransactionId(transactionId);

				// If activate throws, the transaction id already set stays in the reply while the
				// key stays null.
				ActivateResponse activateResponse = lmsClient.activate(BASE_URI, activationRequestContainer.getActivationRequest(), transactionId);
				if (activateResponse != null) {

					String key = activateResponse.getActivatekey();
					response.setActivationKey(key);
				}
			}

		} catch (LmsException e) {
			// The exception is not rethrown; the caller gets the message with whatever was set
			// before the failure.
			e.printStackTrace();
		}

		return response;
	}
}
