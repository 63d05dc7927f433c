/*
 * Entry point for job-list, delete-job and detail-info requests. It logs the request and passes
 * these three types to PrintJobDispatcher, which runs them synchronously on a worker thread, then
 * returns the worker's JSON. Any other request type gets a JSON reply with return code FAIL and
 * reason ERR_UNSUPPORT. The result is logged afterwards, except for job-list replies.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.PrintJobManager;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ResponseJobInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.SPPResultCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;

import java.util.List;

import net.obsalio.ce.logging.Logging;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class PrintJobManagerImpl implements PrintJobManager {
	
	@Override
	public JSONObject doService(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, RequestType reqType, boolean authMode) {
		
		Logging.printv(30000, "----------------------------------------------------------------");
		Logging.printv(30000, "----- PrintJobManagerImpl.doService() START!!");
		Logging.printv(30000, "----------------------------------------------------------------");		
		Logging.printv(30000, "----->>>>> PrintJobManagerImpl.doService() deviceIP\t\t\t: " + deviceIP);
		// The user ID passes through a CommonUtil helper before it is written to the log.
		Logging.printv(30000, "----->>>>> PrintJobManagerImpl.doService() userID\t\t\t: " + CommonUtil.obfuscateEncrypt(userID));		
		Logging.printv(30000, "----->>>>> PrintJobManagerImpl.doService() reqType\t\t\t: " + reqType);
		Logging.printv(30000, "----->>>>> PrintJobManagerImpl.doService() authMode\t\t\t: " + authMode);

		PrintJobDispatcher jobDispatcher = new PrintJobDispatcher();
		JSONObject resultJSONObject = null;
		
		/**
		 * if request type is get job list, delete job or get detail job info, do service. otherwise, return an unsupported error.
		 */
		try {
			// A null reqType matches none of these and falls through to the unsupported reply.
			if(reqType == RequestType.GETJOBLIST || reqType == RequestType.DELETEJOB || reqType == RequestType.GETDETAILJOBINFO){
				resultJSONObject = jobDispatcher.makeJobThreadWorker(deviceIP, userID, reqJobInfoList, reqType, authMode);
			}else{
				//send unsupported error.
				resultJSONObject = new JSONObject();
				resultJSONObject.put(ResponseJobInfo.ReturnKey.ReturnCode.toString(), SPPResultCode.FAIL.toString());
				resultJSONObject.put(ResponseJobInfo.ReturnKey.Reason.toString(), SPPResultCode.ERR_UNSUPPORT.toString());
			}
		} catch (JSONException je) {
			je.printStackTrace();
		}

		try {
			// Job-list replies are never logged here. Any exception during logging is swallowed,
			// so it cannot change the returned result.
			if(reqType != RequestType.GETJOBLIST){
				if(resultJSONObject != null){
					Logging.printv(10000, "----->>>>> resultJSONObject : " + resultJSONObject.toString());
				}
			}
		} catch (Exception e) {
			Logging.printv(40000, "----->>>>> An error occurred while logging. skip!!");
		}
		
		Logging.printv(30000, "----------------------------------------------------------------");
		Logging.printv(30000, "----- PrintJobManagerImpl.doService() END!!");
		Logging.printv(30000, "----------------------------------------------------------------");
		
		// Null only when the worker itself returned null.
		return resultJSONObject;
	}
}
