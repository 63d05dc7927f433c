/*
 * Builds the JSON list of jobs a user may see at a device. processService rejects a blank user ID
 * with FAIL/ERR_NO_USERID; otherwise getJobListForUser obtains the spooler and SecuThru MIB
 * service, walks the spooler's jobs in order, and keeps those that are stored or failed, owned by
 * the requesting user and still inside the retention window. Every outcome is returned as a
 * JSONObject carrying ReturnCode and Reason, with a JobList array added only when the scan ends
 * without an exception. Failures are reported inside the result, not thrown.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ResponseJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobID;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriJobName;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriSubmitTime;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ca.utility.MachineDetails;
import net.obsalio.ce.logging.Logging;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Relies on PrintJobCommon for setJsonVal, getDeviceIP and the spooler and secuThruMIBService
 * fields that getJobListForUser checks after calling getSpooler and getSecuThruMIBService.
 */
public class JobListGetService extends PrintJobCommon implements PrintJobService {

	/**
	 * A user ID that is null or only whitespace, such as "  ", never reaches the spooler and gets
	 * FAIL with ERR_NO_USERID; deviceIP is only logged here.
	 */
	@Override
	public JSONObject processService(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode) {
		JSONObject jobListObject = null;
		
		Logging.printv(10000, "----->>>>> JobListGetService.processService() deviceIP : " + deviceIP);
		Logging.printv(10000, "----->>>>> JobListGetService.processService() userID : " + CommonUtil.obfuscateEncrypt(userID));
		Logging.printv(10000, "----->>>>> JobListGetService.processService() authMode : " + authMode);
		
		if (userID != null && userID.trim().length() != 0) {
			jobListObject = getJobListForUser(userID, authMode);
		} else {
			jobListObject = new JSONObject();
			
			jobListObject = setJsonVal(jobListObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());			
			jobListObject = setJsonVal(jobListObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_USERID.toString());
		}
		return jobListObject;
	}

	/**
	 * Returns at the first missing dependency, so a failed spooler lookup never tries the MIB
	 * service; the MIB service is needed later for the retention period of each matching job.
	 */
	private JSONObject getJobListForUser(String userID, boolean authMode) {		
		Logging.printv(10000, "----->>>>> JobListGetService.getJoblistforUser() START!!");
		
		JSONObject jsonObjResult = new JSONObject();
		JSONObject jsonObjDetail = null;
		JSONArray jsonArrDetail = new JSONArray();
		
		try {
			// An interrupt during the lookup is reported as ERR_NOT_SPOOLER_SERVICE, the same as a
			// null spooler, while any other exception becomes ERR_UNKNOWN.
			getSpooler();
			if (spooler == null) {				
				jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SPOOLER_SERVICE.toString());
				
				Logging.printv(40000, "----->>>>> spooler is null!!");
				
				return jsonObjResult;
			}
		} catch(InterruptedException ie) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SPOOLER_SERVICE.toString());
			
			ie.printStackTrace();
			return jsonObjResult;
		} catch(Exception e) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
			
			e.printStackTrace();
			return jsonObjResult;
		}

		try {
			// Same pattern as the spooler lookup, with ERR_NOT_SECUTHRUMIB_SERVICE for a null
			// service or an interrupt.
			getSecuThruMIBService();
			if (secuThruMIBService == null) {				
				jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SECUTHRUMIB_SERVICE.toString());
				
				Logging.printv(40000, "----->>>>> secuThruMIBService is null!!");
				
				return jsonObjResult;
			}
		} catch(InterruptedException ie) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SECUTHRUMIB_SERVICE.toString());
			
			ie.printStackTrace();
			return jsonObjResult;
		} catch(Exception e) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
			
			e.printStackTrace();
			return jsonObjResult;
		}
		
		try {	
			// PASS is written before the scan; if anything in the scan throws, the catches below
			// set FAIL with ERR_UNKNOWN, and JobList is never added because that put comes after
			// the loop.
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.PASS.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), "");
					
			Collection<SpoolJob> originalJobs = spooler.getJobsInOrder();
			Iterator<SpoolJob> iter = originalJobs.iterator();

			String sJobID = null;
			String sDocumentName = null;
			Long lSubmitTime = null;
			// Taken once, so every job is judged against the same instant.
			Date now = new Date();
			
			String sOrgPrincipalID = userID;
			
			// Keeps what follows the first backslash: "DOMAIN\alice" gives "alice"; with no
			// backslash indexOf returns -1, so the whole ID is kept.
			String sSplitUserID = sOrgPrincipalID.substring(sOrgPrincipalID.indexOf("\\") + 1);
			sSplitUserID = CommonUtil.getRetouchID(sOrgPrincipalID, sSplitUserID);
			userID = CommonUtil.getRetouchID(sOrgPrincipalID, userID);
			
			Logging.printv(30000, "----->>>>> sOrgPrincipalID : " + CommonUtil.obfuscateEncrypt(sOrgPrincipalID));
			Logging.printv(30000, "----->>>>> sSplitUserID : " + CommonUtil.obfuscateEncrypt(sSplitUserID));
			Logging.printv(30000, "----->>>>> userID : " + CommonUtil.obfuscateEncrypt(userID));
			
			SpoolJob spoolJob = null;
			String sJobUserID = null;
			SpoolJobAttriJobName spoolJobAttriJobName = null;
			SpoolJobStatus spoolJobStatus = null;
			
			int iJobCnt = 0;
			while (iter.hasNext()) {
				boolean bCorrectIdJob = false;
				
				spoolJob = iter.next();

				if(spoolJob != null) {
					sJobUserID = spoolJob.getAttribute(SpoolJobAttriUserID.class).getValue();
					spoolJobStatus = spoolJob.getAttribute(SpoolJobAttriStatus.class).getValue();

					if(spoolJobStatus != null) {
						Logging.printv(10000, "----->>>>> spoolJobStatus : " + spoolJobStatus.toString());
					}
					
					// Only jobs in the print_failed or stored state are candidates; all others are
					// passed over.
					if(SpoolJobStatus.print_failed.equals(spoolJobStatus) || SpoolJobStatus.stored.equals(spoolJobStatus)) {
						Logging.printv(10000, "----->>>>> sJobUserID : " + CommonUtil.obfuscateEncrypt(sJobUserID));
						
						if(sJobUserID != null) {
							sJobUserID = CommonUtil.getRetouchSpoolerUserID(sOrgPrincipalID, sJobUserID);
							Logging.printv(10000, "----->>>>> getRetouchSpoolerUserID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(sJobUserID));
						}
						
						Logging.printv(10000, "----->>>>> getRetouchID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID)));
						
						// With authMode a job matches either the normalised full user ID or the
						// normalised part after the backslash; without authMode only the part
						// after the backslash is compared.
						if(authMode) {
							if(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(userID) || CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID)) {
								bCorrectIdJob = true;
							}
						} else {
							if(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID)) {
								bCorrectIdJob = true;
							}
						}
						
						Logging.printv(10000, "----->>>>> bCorrectIdJob : " + bCorrectIdJob);
						
						if(bCorrectIdJob) {
							jsonObjDetail = new JSONObject();
							sJobID = spoolJob.getAttribute(SpoolJobAttriJobID.class).getValue();
							
							// Jobs without a name are reported as "Untitled"
							spoolJobAttriJobName = spoolJob.getAttribute(SpoolJobAttriJobName.class);
							if(spoolJobAttriJobName == null)
								sDocumentName = "Untitled";
							else {
								if(spoolJobAttriJobName.getValue() != null)
									sDocumentName = spoolJobAttriJobName.getValue();
								else
									sDocumentName = "Untitled";
							}
							
							lSubmitTime = spoolJob.getAttribute(SpoolJobAttriSubmitTime.class).getValue();
							
							// The period is parsed as a count of hours for each matching job; a
							// non-numeric value throws NumberFormatException, which ends in the
							// general catch. The 1000L keeps the product in long arithmetic: 24
							// hours gives 86,400,000 ms, while 1,000 hours (3,600,000,000 ms)
							// would overflow an int.
							int iRetentionPeriod = Integer.parseInt(secuThruMIBService.getSmartRententionPeriod());
							long lAfter = lSubmitTime + (60 * 60 * 1000L * iRetentionPeriod);

							Logging.printv(10000, "----->>>>> sJobID : " + sJobID);
							Logging.printv(10000, "----->>>>> iRetentionPeriod : " + iRetentionPeriod);
							Logging.printv(10000, "----->>>>> lSubmitTime : " + lSubmitTime);
							Logging.printv(10000, "----->>>>> lAfter : " + lAfter);
							
							// A job is listed while now is at or before submit time plus the
							// period: submitted at T with 24 hours, it drops out once now passes T
							// + 86,400,000 ms.
							if(lAfter >= now.getTime()) {
  						        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.JobID.toString(), sJobID);
						        // DeviceIP comes from the inherited getDeviceIP(), not from the
						        // deviceIP argument of processService; UserID below is the owner
						        // after getRetouchSpoolerUserID.
						        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.DeviceIP.toString(), getDeviceIP());				        
						        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.UserID.toString(), sJobUserID);
						        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.DocumentName.toString(), sDocumentName);
						        
						        // ColorMode reflects whether the machine is monochrome, so every
						        // job in one reply carries the same value.
						        if(MachineDetails.isMono()) {
							        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.ColorMode.toString(), "MONOCHROME");
						        } else {
							        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.ColorMode.toString(), "COLOR");
						        }
						        
						        jsonObjDetail = setJsonVal(jsonObjDetail, ResponseJobInfo.JobListKey.SubmitTime.toString(), lSubmitTime);
						        jsonArrDetail.put(jsonObjDetail);
						        
						        iJobCnt++;
							} else {
								Logging.printv(30000, "----->>>>> retention period over!!");
							}
						}
					}
				}
			}

			Logging.printv(30000, "----->>>>> iJobCnt : " + iJobCnt);
			// The array is added even when empty, so a reply whose scan finished without an
			// exception carries JobList with zero or more entries.
			jsonObjResult.put(ResponseJobInfo.ReturnKey.JobList.toString(), jsonArrDetail);
		} catch (JSONException je) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
			
			je.printStackTrace();
		} catch(Exception e) {
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
			jsonObjResult = setJsonVal(jsonObjResult, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
			
			e.printStackTrace();
		}
		
		Logging.printv(10000, "----->>>>> JobListGetService.getJoblistforUser() END!!");
		
		return jsonObjResult;
	}
}
