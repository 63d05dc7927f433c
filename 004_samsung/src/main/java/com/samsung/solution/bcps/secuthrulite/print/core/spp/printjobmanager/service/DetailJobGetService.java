/*
 * Builds the JSON reply that describes one spooled print job to the user who asks for it.
 * processService rejects a blank user ID, an empty request list or a list with more than one job,
 * and only then calls getDetailJobInfo. That method first obtains the inherited spooler and
 * secuThruMIBService fields, then looks up the job, checks that it belongs to the caller and
 * copies its attributes into the reply. Every failure path returns ReturnCode FAIL with a Reason
 * code and no job fields. Success returns PASS with an empty Reason, followed by the detail keys.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ResponseJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.utils.DateUtil;

import java.util.List;

import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCollate;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriCopies;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriDuplexity;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;

import org.codehaus.jettison.json.JSONObject;

public class DetailJobGetService extends PrintJobCommon implements PrintJobService {

	public DetailJobGetService() {
	}

	/**
	 * The checks run in a fixed order and the first one that fails decides the Reason. For
	 * example, a null userID together with an empty list yields ERR_NO_USERID, not
	 * ERR_NO_REQUESTJOBINFO.
	 */
	public JSONObject processService(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode) {
		JSONObject detailObject = null;

		Logging.printv(10000, "----->>>>> DetailJobGetService.processService() deviceIP : " + deviceIP);
		Logging.printv(10000, "----->>>>> DetailJobGetService.processService() userID : " + CommonUtil.obfuscateEncrypt(userID));

		// 1. Error Handling : No UserID
		if(userID == null || userID.trim().length() == 0) {
			// The ID is trimmed before the length test, so an ID of only spaces such as "   " is
			// treated the same as null.
			detailObject = new JSONObject();

			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_USERID.toString());

			return detailObject;
		}

		// 2. Error Handling : Request Job Info. Empty
		if(reqJobInfoList == null || reqJobInfoList.size() == 0) {
			// A null list and a list with zero entries both give the same reason code.
			detailObject = new JSONObject();

			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_REQUESTJOBINFO.toString());
			
			return detailObject;
		}
		
		Logging.printv(10000, "----->>>>> DetailJobGetService.processService() reqJobInfoList.size() : " + reqJobInfoList.size());

		// 3. Error Handling : More than one job requested
		if(reqJobInfoList.size() > 1) {
			// Two or more entries are rejected outright rather than answered with the first job's
			// details.
			detailObject = new JSONObject();

			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			detailObject = setJsonVal(detailObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NUM_OF_JOBDETAILS.toString());
			
			return detailObject;
		}

		// From here on, userID is non-blank and the list holds exactly one element, which
		// getDetailJobInfo relies on.
		detailObject = getDetailJobInfo(userID, reqJobInfoList, authMode);

		return detailObject;
	}

	
	/**
	 * Each error branch writes both ReturnCode and Reason into the same object and returns at
	 * once. Success keys are written only after every check and attribute read has passed.
	 */
	private JSONObject getDetailJobInfo(String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode) {
		Logging.printv(10000, "----->>>>> DetailJobGetService.getDetailJobInfo() START!!");

		JSONObject jsonObjDetail = new JSONObject();

		// 1. Error Handling : No Spooler Service
		try {
			// getSpooler fills the inherited spooler field, so the null test must come after this
			// call.
			getSpooler();
			if(spooler == null) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SPOOLER_SERVICE.toString());

				Logging.printv(40000, "----->>>>> spooler is null!!");
				return jsonObjDetail;
			}
		} catch (InterruptedException ie) {
			// An interrupt while obtaining the spooler is reported with the same reason as a
			// missing spooler. Any other exception maps to ERR_UNKNOWN.
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SPOOLER_SERVICE.toString());

			ie.printStackTrace();
			return jsonObjDetail;
		} catch (Exception e) {
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
			
			e.printStackTrace();
			return jsonObjDetail;
		}

		// 2. Error Handling : No SecuThruMIB Service
		try {
			// The field set here is needed later to read the retention period that TimeLeft is
			// computed from.
			getSecuThruMIBService();
			if(secuThruMIBService == null) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SECUTHRUMIB_SERVICE.toString());

				Logging.printv(40000, "----->>>>> secuThruMIBService is null!!");
				return jsonObjDetail;
			}
		} catch (InterruptedException ie) {
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SECUTHRUMIB_SERVICE.toString());

			ie.printStackTrace();
			return jsonObjDetail;
		} catch (Exception e) {
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());

			e.printStackTrace();
			return jsonObjDetail;
		}

		try {
			// Index 0 is the only entry, because processService has already limited the list to
			// size one.
			String sJobID = reqJobInfoList.get(0).getJobID(); 

			// 3. Error Handling : No JobID
			if(sJobID == null || sJobID.trim().length() == 0) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_JOBID.toString());

				return jsonObjDetail;
			}

			// A null result means the spooler has no job with this ID, which is reported as
			// ERR_NO_JOB_SPOOLER.
			SpoolJob  spoolJob = spooler.getJob(sJobID);
			Logging.printv(30000, "----->>>>> spooler.getJob() called!! jobID : " + sJobID);

			//4. Error Handling : No JobInfo. at Spooler
			if(spoolJob == null) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_JOB_SPOOLER.toString());

				return jsonObjDetail;
			}

			String sOrgPrincipalID = userID; // org. userID
			// This keeps the text after the first backslash, so "DOMAIN\alice" becomes "alice".
			// With no backslash, indexOf returns -1, the start index is 0 and the whole ID is
			// kept.
			String sSplitUserID = sOrgPrincipalID.substring(sOrgPrincipalID.indexOf("\\")+1);

			// retouch Process userID
			sSplitUserID = CommonUtil.getRetouchID(sOrgPrincipalID, sSplitUserID);
			// userID is replaced by its retouched full form. Both this and the stripped form are
			// compared against the job owner below.
			userID = CommonUtil.getRetouchID(sOrgPrincipalID, userID);

			Logging.printv(30000, "----->>>>> sOrgPrincipalID : " + CommonUtil.obfuscateEncrypt(sOrgPrincipalID));
			Logging.printv(30000, "----->>>>> sSplitUserID : " + CommonUtil.obfuscateEncrypt(sSplitUserID));
			Logging.printv(30000, "----->>>>> userID : " + CommonUtil.obfuscateEncrypt(userID));

			boolean bCorrectIdJob = false;
			String sJobUserID = spoolJob.getAttribute(SpoolJobAttriUserID.class).getValue();

			Logging.printv(30000, "----->>>>> sJobUserID : "+ CommonUtil.obfuscateEncrypt(sJobUserID));

			if(sJobUserID != null) {
				// The spooler-side retouch is applied only when the job carries a user ID.
				sJobUserID = CommonUtil.getRetouchSpoolerUserID(sOrgPrincipalID, sJobUserID);

				Logging.printv(10000,
						"----->>>>> getRetouchSpoolerUserID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(sJobUserID));
			}

			Logging.printv(10000,
					"----->>>>> getRetouchID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID)));

			// 5.Error Handling : Different UserID
			if(authMode) {
				// With authMode, the retouched job owner may match either the full ID or the
				// stripped ID. Without authMode, only the stripped form counts. For principal
				// "DOMAIN\alice", the first case accepts a match on either form after retouching,
				// and the second accepts only "alice".
				if(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(userID) || CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID) ) {
					bCorrectIdJob = true;
				}
			} else {
				if(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID) ) {
					bCorrectIdJob = true;
				}
			}

			// An ownership mismatch returns ERR_DIFFERENT_USERID before any job details are
			// written.
			if(bCorrectIdJob == false) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_DIFFERENT_USERID.toString());

				return jsonObjDetail;
			}

			//=== Retrieve JobID's Detail ===

			//Document Name
			SpoolJobAttriJobName spoolJobAttriJobName = spoolJob.getAttribute(SpoolJobAttriJobName.class);
			// A missing name attribute and a null value both fall back to "Untitled".
			String sJobName = null;
			if(spoolJobAttriJobName == null) {
				sJobName = "Untitled";
			} else {
				if(spoolJobAttriJobName.getValue() != null) {
					sJobName = spoolJobAttriJobName.getValue();
				} else {
					sJobName = "Untitled";
				}
			}

			//Submit Time
			Long lSubmitTime = spoolJob.getAttribute(SpoolJobAttriSubmitTime.class).getValue();

			//Duplex
			SpoolJobAttriDuplexity spoolJobAttriDuplexity = spoolJob.getAttribute(SpoolJobAttriDuplexity.class);
			// Duplex becomes an empty string when the attribute or its value is absent; otherwise
			// it is the type's toString.
			SpoolJobAttriDuplexity.Type tDuplexity = null;
			String sDuplex = null;

			if(spoolJobAttriDuplexity != null) {
				tDuplexity = spoolJobAttriDuplexity.getValue();
			}

			if(tDuplexity == null) {
				sDuplex = "";
			} else {
				if(tDuplexity.toString() != null) {
					sDuplex = tDuplexity.toString();
				} else {
					sDuplex = "";
				}
			}

			//Collate
			SpoolJobAttriCollate spoolJobAttriCollate = spoolJob.getAttribute(SpoolJobAttriCollate.class);
			// Collate follows the same rule as duplex: an empty string when absent, otherwise the
			// value's toString.
			String sCollate = null;

			if(spoolJobAttriCollate == null) {
				sCollate = "";
			} else {
				if(spoolJobAttriCollate.getValue() != null) {
					sCollate = spoolJobAttriCollate.getValue().toString();
				} else {
					sCollate = "";
				}
			}

			//Copies
			SpoolJobAttriCopies spoolJobAttriCopies = spoolJob.getAttribute(SpoolJobAttriCopies.class);
			// Copies defaults to 0 when the attribute or its value is absent, so the reply always
			// holds an integer.
			Integer iCopies = null;

			if(spoolJobAttriCopies == null) {
				iCopies = 0;
			} else {
				if(spoolJobAttriCopies.getValue() != null) {
					iCopies = spoolJobAttriCopies.getValue();
				} else {
					iCopies = 0;
				}
			}

			// PASS is written only after all attribute reads have succeeded. An exception on any
			// of the following lines still sends control to the catch block, which writes FAIL and
			// ERR_UNKNOWN.
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.PASS.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), "");

			// Job detail values
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.JobID.toString(), sJobID);
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.DocumentName.toString(), sJobName);
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.SubmitTime.toString(), lSubmitTime);

			// The retention period arrives as a string. A non-numeric value throws
			// NumberFormatException, which ends up as ERR_UNKNOWN.
			int iRetentionPeriod = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());
			// The remaining time is derived from the job's submit time and the device's retention
			// period, both of which are read above.
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.TimeLeft.toString(), DateUtil.calcRemainingTime(lSubmitTime, iRetentionPeriod));

			// Color mode reflects whether the machine is monochrome, not any attribute of the job
			// itself.
			if(MachineDetails.isMono() == true) {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.ColorMode.toString(), "MONOCHROME");
			} else {
				jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.ColorMode.toString(), "COLOR");
			}

			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.Duplex.toString(), sDuplex);
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.Collate.toString(), sCollate);
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.DetailJobKey.Copies.toString(), iCopies);

		} catch(Exception e) {
			// This catches any failure from job lookup through the final field writes, including a
			// missing submit-time or user-ID attribute.
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());

			e.printStackTrace();
		}

		// This line is reached on success and after the catch block. Early error returns skip it.
		Logging.printv(10000, "----->>>>> DetailJobGetService.getDetailJobInfo() END!!");
		return jsonObjDetail;
	}
}
