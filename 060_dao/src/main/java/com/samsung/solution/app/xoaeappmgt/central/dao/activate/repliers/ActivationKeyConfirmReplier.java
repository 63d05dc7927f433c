/*
 * Takes a site's report of a licensing operation, stores the activation key it carries on the
 * matching activation action record, and then confirms the result to the licence server under the
 * report's transaction id. The reply is true only when the record was found and updated and the
 * confirm call did not throw. A missing record, a record-manager failure or a licence server
 * failure gives false. The record is updated before confirm runs, so a failed confirm leaves the
 * key already stored.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.activate.repliers;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.LicensingOperationResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import net.obsalio.xoacommunication.IReplier;
import net.obsalio.xoacommunication.IXoaSiteConnectionSetting;

public class ActivationKeyConfirmReplier implements IReplier<LicensingOperationResultMessage, Boolean> {

	/** The licence server: the setting "xoahappmgt.lms.uri" (as in 064), this machine when it is not set. */
	private static final String BASE_URI = System.getProperty("xoahappmgt.lms.uri", "http://127.0.0.1");
	
	private LmsClient lmsClient;

	/**
	 * Store of activation action records, read and written by the action record id taken from each
	 * message.
	 */
	private ITaskActionRecordManager<ApplicationActivateActionRecord> actionRecordManager;

	/**
	 * Constructor
	 * 
	 * @param lmsClient
	 * @param actionRecordManager
	 */
	public ActivationKeyConfirmReplier(LmsClient lmsClient,
			ITaskActionRecordManager<ApplicationActivateActionRecord> actionRecordManager) {
		this.lmsClient = lmsClient;
		this.actionRecordManager = actionRecordManager;
	}

	@Override
	@SuppressWarnings("PMD.AvoidPrintStackTrace")
	public Boolean onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			LicensingOperationResultMessage licensingOperationResultMessage) {

		// Stays false unless every step below completes.
		Boolean response = false;

		try {

	        // update with getted activationkey
			ApplicationActivateActionRecord applicationActivateActionRecord = null;
			// The record is looked up by the id the message carries; the result is cast to the
			// activation record type.
			applicationActivateActionRecord = (ApplicationActivateActionRecord) this.actionRecordManager
					.getActionRecordById(licensingOperationResultMessage.getActionrecordId());

			// With no record for that id, nothing is updated, nothing is confirmed and the answer
			// is false.
			if (applicationActivateActionRecord != null) {
				String activatekey = licensingOperationResultMessage.getActivationKey();
				applicationActivateActionRecord.setActivationKey(activatekey);
				// Saved before confirming, so if confirm throws, the key stays saved although the
				// reply is false.
				this.actionRecordManager.updateActionRecord(applicationActivateActionRecord);

				// confirm
				lmsClient.confirm(BASE_URI, 
						licensingOperationResultMessage.getResult(), 
						licensingOperationResultMessage.getTransactionId());
				// Reached only when confirm returned without an exception.
				response = true;
			}

		} catch (ActionRecordManagerException e) {
			// Printed and not rethrown; the method falls through and returns false.
			e.printStackTrace();			
		} catch (LmsException e) {
			e.printStackTrace();
		}

		return response;
	}
}
