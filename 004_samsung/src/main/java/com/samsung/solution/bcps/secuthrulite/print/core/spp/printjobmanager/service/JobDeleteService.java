/*
 * Deletes a user's spooled print jobs and reports the outcome as a JSON object. processService
 * checks the user ID and then the request list, and passes valid input to makeRemovedJobInfo. That
 * method gets the spooler, checks that each requested job exists and belongs to the caller,
 * removes the ones that match, and appends one result entry per job to an array. The top-level
 * ReturnCode is PASS only when no job failed. The array is attached under RemoveJobStatuses only
 * when the loop completes, so early failures return just a code and a reason.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ResponseJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.Iterator;
import java.util.List;

import net.obsalio.ca.spooler.exception.UnsupportedSpoolJobStatusException;
import net.obsalio.ca.spooler.job.SpoolJob;
import net.obsalio.ca.spooler.job.SpoolJobStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriStatus;
import net.obsalio.ca.spooler.job.attribute.SpoolJobAttriUserID;
import net.obsalio.ce.logging.Logging;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Declares no fields of its own; the spooler reference and getDeviceIP() it relies on come from
 * the inherited PrintJobCommon members.
 */
public class JobDeleteService extends PrintJobCommon implements PrintJobService {

    public JobDeleteService() {
    }

    /**
     * Inputs are checked in a fixed order, user ID first, so a blank user ID with an empty list
     * reports ERR_NO_USERID. A user ID made only of whitespace counts as blank. authMode is passed
     * on unchanged and only affects how job ownership is matched.
     */
    @Override
    public JSONObject processService(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode) {
        JSONObject removedObject = null;
        Logging.printv(10000, "----->>>>> JobDeleteService.processService() deviceIP : " + deviceIP);
        Logging.printv(10000, "----->>>>> JobDeleteService.processService() userID : " + CommonUtil.obfuscateEncrypt(userID));
        if (userID != null && userID.trim().length() != 0) {
            if (reqJobInfoList != null && reqJobInfoList.size() != 0) {
                Logging.printv(10000, "----->>>>> JobDeleteService.processService() reqJobInfoList.size() : " + reqJobInfoList.size());
                removedObject = makeRemovedJobInfo(userID, reqJobInfoList, authMode);
            } else {
                //reqJobInfoList is null or empty
                removedObject = new JSONObject();
                // Without a request list the reply holds only ReturnCode FAIL and Reason
                // ERR_NO_REQUESTJOBINFO, with no RemoveJobStatuses array.
                removedObject = setJsonVal(removedObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                removedObject = setJsonVal(removedObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_REQUESTJOBINFO.toString());
            }
        } else {
            //userID is null or blank
            removedObject = new JSONObject();
            removedObject = setJsonVal(removedObject, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
            removedObject = setJsonVal(removedObject, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_USERID.toString());
        }
        return removedObject;
    }

    /**
     * Jobs are handled independently in list order: a failing job adds a FAIL entry, increments
     * iErrorCnt and the loop moves on. Example: three IDs where only the second is unknown to the
     * spooler give entries PASS, FAIL/ERR_NO_JOB_SPOOLER, PASS, and a top-level
     * FAIL/ERR_PROCESSING_JOB.
     */
    @SuppressWarnings("deprecation")
    private JSONObject makeRemovedJobInfo(String userID, List<RequestJobInfo> reqJobInfoList, boolean authMode) {
        Logging.printv(10000, "----->>>>> JobDeleteService.makeRemovedJobInfo() START!!");
        RequestJobInfo reqJob = null;
        JSONObject jsonObjRemovedJob = new JSONObject();
        JSONArray jsonArrRemovedJob = new JSONArray();
        JSONObject jsonObjRemoveResult = null;
        String sJobID = null;
        int iErrorCnt = 0;
        SpoolJob spoolJob = null;
        String sOrgPrincipalID = null;
        String sSplitUserID = null;
        String sJobUserID = null;

        try {
            // The spooler field is read only after getSpooler(); an InterruptedException anywhere
            // in this try block is reported by the outer catch as ERR_NOT_SPOOLER_SERVICE.
            getSpooler();

            // With no spooler the method returns before any job is examined, so the reply carries
            // no RemoveJobStatuses key.
            if (spooler == null) {
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NO_JOB_SPOOLER.toString());
                Logging.printv(40000, "----->>>>> spooler is null!!");
                return jsonObjRemovedJob;
            }

            // user ID without the domain part ("DOMAIN\\user" -> "user")
            sOrgPrincipalID = userID;
            // indexOf returns -1 when there is no backslash, so substring(0) keeps the whole ID.
            // Only the first backslash splits, so "A\\B\\c" becomes "B\\c".
            sSplitUserID = sOrgPrincipalID.substring(sOrgPrincipalID.indexOf("\\") + 1);
            sSplitUserID = CommonUtil.getRetouchID(sOrgPrincipalID, sSplitUserID);
            // The full userID keeps its domain part; both it and the split ID are passed through
            // getRetouchID with the original principal, the same call later applied to each job
            // owner before comparing.
            userID = CommonUtil.getRetouchID(sOrgPrincipalID, userID);
            Logging.printv(30000, "----->>>>> sOrgPrincipalID : " + CommonUtil.obfuscateEncrypt(sOrgPrincipalID));
            Logging.printv(30000, "----->>>>> sSplitUserID : " + CommonUtil.obfuscateEncrypt(sSplitUserID));
            Logging.printv(30000, "----->>>>> userID : " + CommonUtil.obfuscateEncrypt(userID));

            // Every path through the body appends exactly one entry to jsonArrRemovedJob, so when
            // the loop finishes the array has one entry per request, in request order.
            for (Iterator<RequestJobInfo> it = reqJobInfoList.iterator(); it.hasNext();) {
                boolean bCorrectIdJob = false;
                reqJob = it.next();
                jsonObjRemoveResult = new JSONObject();
                sJobID = reqJob.getJobID();
                // A whitespace-only ID counts as missing; the entry still echoes the ID exactly as
                // sent, which may be null.
                if (sJobID == null || sJobID.trim().length() == 0) {
                    //setting returnObject for missing job ID.
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.JobID.toString(), sJobID);
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.DeviceIP.toString(), getDeviceIP());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_NO_JOBID.toString());
                    jsonArrRemovedJob.put(jsonObjRemoveResult);
                    ++iErrorCnt;
                    continue;
                }

                // A job the spooler does not return is reported with ERR_NO_JOB_SPOOLER, the same
                // reason used at top level when the spooler itself is absent.
                spoolJob = spooler.getJob(sJobID);
                if (spoolJob == null) {
                    //setting returnObject for job not found.
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.JobID.toString(), sJobID);
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.DeviceIP.toString(), getDeviceIP());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_NO_JOB_SPOOLER.toString());
                    jsonArrRemovedJob.put(jsonObjRemoveResult);
                    iErrorCnt++;
                    continue;
                }
                SpoolJobAttriUserID sjAttrUserID = spoolJob.getAttribute(SpoolJobAttriUserID.class);
                sJobUserID = sjAttrUserID.getValue();
                Logging.printv(30000, "----->>>>> sJobUserID : " + CommonUtil.obfuscateEncrypt(sJobUserID));
                // Only a non-null owner goes through getRetouchSpoolerUserID; a null owner reaches
                // the getRetouchID calls below unchanged.
                if (sJobUserID != null){
                	sJobUserID = CommonUtil.getRetouchSpoolerUserID(sOrgPrincipalID, sJobUserID);
                    Logging.printv(10000, "----->>>>> getRetouchSpoolerUserID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(sJobUserID));
                }

                Logging.printv(10000, "----->>>>> getRetouchID() after the sJobUserID : " + CommonUtil.obfuscateEncrypt(CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID)));

                // authMode widens the match: the retouched owner may equal either the retouched
                // full userID or the split ID, while without authMode only the split ID is
                // accepted.
                if(authMode){
                    bCorrectIdJob = (CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(userID) || CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID));
                }
                else{
                    bCorrectIdJob = CommonUtil.getRetouchID(sOrgPrincipalID, sJobUserID).equals(sSplitUserID);
                }

                // A job owned by someone else is left in the spooler and reported with
                // ERR_DIFFERENT_USERID.
                if (!bCorrectIdJob) {
                    // setting returnObject for different userID
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.JobID.toString(), sJobID);
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.DeviceIP.toString(), getDeviceIP());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_DIFFERENT_USERID.toString());
                    jsonArrRemovedJob.put(jsonObjRemoveResult);
                    iErrorCnt++;
                    continue;
                }

                try {
                    // JobID and DeviceIP are written before removeJob, so they are already in the
                    // entry if removal throws and the finally block appends it.
                    jsonObjRemoveResult.put(ResponseJobInfo.RemoveJobKey.JobID.toString(), sJobID);
                    jsonObjRemoveResult.put(ResponseJobInfo.RemoveJobKey.DeviceIP.toString(), getDeviceIP());

                    spooler.removeJob(sJobID);

                    Logging.printv(30000, "----->>>>> spooler.removeJob() called!! jobID : " + sJobID);

                    // Success is judged from the job's status attribute read after removeJob, not
                    // from a return value; only the removed status gives PASS with an empty
                    // Reason.
                    SpoolJobAttriStatus status = spoolJob.getAttribute(SpoolJobAttriStatus.class);
                    Logging.printv(30000, "----->>>>> status.getValue() : " + status.getValue());

                    if (SpoolJobStatus.removed.equals(status.getValue())) {
                        jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.PASS.toString());
                        jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), "");
                    }
                    else{
                        // The failure reason comes from comparing the message of the remove_failed
                        // status constant with the literal "The resource is busy": a match gives
                        // ERR_DELETE_JOB_FAILED_BUSY_RESOURCE, anything else ERR_DELETING_JOB.
                        Logging.printv(30000, "----->>>>> SpoolJobStatus.remove_failed.getMessage() : " + SpoolJobStatus.remove_failed.getMessage());
                        if (SpoolJobStatus.remove_failed.getMessage().equals("The resource is busy")) {
                            jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                            jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_DELETE_JOB_FAILED_BUSY_RESOURCE.toString());
                            iErrorCnt++;
                        }
                        else{
                            jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                            jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_DELETING_JOB.toString());
                            iErrorCnt++;
                        }
                    }
                }
                catch (UnsupportedSpoolJobStatusException ue) {
                    // This exception marks only the current job as ERR_DELETING_JOB; the loop
                    // continues with the next request.
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                    jsonObjRemoveResult = setJsonVal(jsonObjRemoveResult, ResponseJobInfo.RemoveJobKey.Reason.toString(), SPPResultCode.ERR_DELETING_JOB.toString());
                    iErrorCnt++;
                    ue.printStackTrace();
                }
                finally{
                    // The finally block appends the entry on every outcome of the try, including
                    // an exception that escapes to the outer catch, so each removal attempt adds
                    // exactly one entry.
                    jsonArrRemovedJob.put(jsonObjRemoveResult);
                }
            }

            // iErrorCnt counts failed entries from every path, so one failure makes the top level
            // FAIL/ERR_PROCESSING_JOB even when other jobs were removed.
            if (iErrorCnt == 0) {
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.PASS.toString());
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.Reason.toString(), "");
            }
            else {
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
                jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_PROCESSING_JOB.toString());
            }
            // The array is attached only here, after the loop, so either outer catch returns a
            // code and reason without per-job entries.
            jsonObjRemovedJob.put(ResponseJobInfo.ReturnKey.RemoveJobStatuses.toString(), jsonArrRemovedJob);

        } catch (InterruptedException ie) {
            jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
            jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_NOT_SPOOLER_SERVICE.toString());
            ie.printStackTrace();
        } catch (Exception e) {
            // Any other exception ends the whole batch with ERR_UNKNOWN; nothing in this method
            // restores jobs that were already removed in earlier iterations.
            jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
            jsonObjRemovedJob = setJsonVal(jsonObjRemovedJob, ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNKNOWN.toString());
            e.printStackTrace();
        }

        Logging.printv(10000, "----->>>>> JobDeleteService.makeRemovedJobInfo() END!!");

        return jsonObjRemovedJob;
    }

}
