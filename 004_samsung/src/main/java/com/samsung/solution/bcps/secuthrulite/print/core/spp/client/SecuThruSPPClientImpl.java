/*
 * Collects, releases, deletes and inspects print jobs held on the peer devices listed in
 * StringConstants.peerDeviceIpList, sharing that class's static lists and maps with the rest of
 * the client. getJobList starts a ClientServer for the user, then polls StringConstants.resultList
 * for that user's entry until it appears or a timeout passes, and removes the entry once read. The
 * release and delete methods group the requested jobs by device IP, make one agent call per
 * matching device, and clear the shared release or delete map after each call. releaseGetPrintJob
 * instead puts one JobTicket per job on the GetPrintJobProvider queue, taking each job's SSL flag
 * from the SPP database row for its IP. The provider and database sit in static volatile fields
 * and can be set directly; the getters call ClientActivator when a field is still null.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.client.SecuThruSPPClient;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.GetPrintJobProvider;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.getprintjob.model.JobTicket;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RemotePrintJobInfo;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;

public class SecuThruSPPClientImpl implements SecuThruSPPClient{
	

	public void start() {}
	
	private static volatile GetPrintJobProvider printJobProvider = null;
	private static volatile SecuThruSPPDB sppDB = null;
	
	public void setGetPrintJobProvider(GetPrintJobProvider provider) {
		printJobProvider = provider;
	}
	
	public GetPrintJobProvider getGetPrintJobProvider() {
		// When the field is null, ClientActivator is asked to supply the provider and the field is
		// read again, so null can still be returned if that call does not set it.
		if(printJobProvider == null) {
			ClientActivator.SetServiceGetPrintJobProvider();
		}
		return printJobProvider;
	}
	
	public void setSPPDB(SecuThruSPPDB secuThruSPPDB) {
		sppDB = secuThruSPPDB;
	}
	
	public SecuThruSPPDB getSPPDB() {
		if(sppDB == null) {
			ClientActivator.SetServiceSecuThruSPPDB();
		}
		return sppDB;
	}
	
	
	/**
	 * Timeout example: an operation timeout string of "3" gives 3 × 5000 = 15000 ms of polling. A
	 * non-numeric value makes parseInt throw before the try block, so the exception reaches the
	 * caller.
	 */
	public List<String> getJobList(String userId, boolean authMode) {
		
		List<String> result = null;
		List<String> tempResult = null;
		tempResult = new ArrayList<String>();
		long curTime;
		long prevTime = 0;
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		int operationTimeout = Integer.parseInt(secuThruSPPClientAgent.getOperationTimeout())*5000;
		
		// With no peers registered, no request is made and the result is the single element
		// "ERR_NO_PEER_DEVICE".
		if(StringConstants.peerDeviceIpList.size() > 0){
		
			try {
				try{
					// A failure to start is only printed, so the loop below still waits out the
					// full timeout.
					ClientServer cs = new ClientServer(userId,authMode);
					cs.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
					
				prevTime= System.currentTimeMillis();					
				Logging.printv(40000, "[SecuThruSPPClient] curTime: %s operationTimeout:%s ", prevTime,operationTimeout);
					

				// wait until the job list for this user arrives or the timeout passes
				while(true){
					// The loop spins without sleeping until a non-null list is stored under userId
					// or the elapsed time reaches operationTimeout.
					if (!"".equals(StringConstants.resultList.get(userId)) && null != StringConstants.resultList.get(userId)) {
						break;
					} else {
						curTime = System.currentTimeMillis();							
						if((curTime-prevTime)< operationTimeout){
								
						} else {
							//Break-Point 
							Logging.printv(40000, "[SecuThruSPPClient] Get JobList Break...");
							break;
						}
					}
				}
					
				// The entry is removed under the map's lock once read, so a later call for the
				// same user does not pick up this list.
				result = StringConstants.resultList.get(userId);					
				synchronized (StringConstants.resultList) {
					StringConstants.resultList.remove(userId);
				}
				// A null list means the timeout passed, and the caller gets a single JSON string
				// {"ERROR":"ERR_NOT_RESPONSE"}.
				if(result == null){
					JSONObject notResponse = new JSONObject();
					notResponse.put("ERROR", "ERR_NOT_RESPONSE");
					result = new ArrayList<String>();
					result.add(notResponse.toString());
					return result;
				}

				// With exactly one peer, a first element of "100" is returned as is. Otherwise
				// that element is parsed as JSON, and a Reason of ERR_LICENSE_DISABLED becomes the
				// plain list ["ERR_LICENSE_DISABLED"]. Any exception here is printed and the
				// method falls through to return the list it read.
				if(StringConstants.peerDeviceIpList.size() == 1){	
					if(result.get(0).equals("100")){
						return result;
					}else{
						JSONObject jsonObject = new JSONObject(result.get(0));						
						if(jsonObject.has("Reason") && jsonObject.getString("Reason").equals("ERR_LICENSE_DISABLED")){		
							//ERR_LICENSE_DISABLED
							tempResult.add("ERR_LICENSE_DISABLED");
							return tempResult;
						}else{
							return result;
						}
					}
				}else{//디바이스가 한대가 아닌경우 
					return result;
				}
							
			}catch(Exception e){
				e.printStackTrace();	
			}
			
		}else{
			result = new ArrayList<String>();
			result.add("ERR_NO_PEER_DEVICE");
		}
		return result;
	}
	
	public JSONObject releaseRemoteJob4Print(List<RemotePrintJobInfo> remotePrintingList, String userId ) {
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		// Keeps the part after the first backslash: "DOM\alice" becomes "alice". With no
		// backslash, indexOf gives -1, so the whole id is kept.
		String splitUserId = userId.substring(userId.indexOf("\\")+1);	
		String IP;
		List<ReleaseJobInfo> releaseList = new ArrayList<ReleaseJobInfo>();
		JSONObject result = new JSONObject();
		
		
		// Holding the list's lock keeps clearPeerDeviceIpList, which locks the same object, from
		// emptying the list during the per-device calls.
		synchronized (StringConstants.peerDeviceIpList) {
			for(int i= 0 ; i < StringConstants.peerDeviceIpList.size(); i++){						
				IP = StringConstants.peerDeviceIpList.get(i).toString();							

				releaseList = new ArrayList<ReleaseJobInfo>();
				for(int j=0 ; j < remotePrintingList.size(); j++){
					RemotePrintJobInfo currentJob = remotePrintingList.get(j);
					if(currentJob.getDeviceIp().equals(IP)){
						ReleaseJobInfo releaseJob = new ReleaseJobInfo(currentJob.getJobId() , currentJob.getKeep());
						releaseList.add(releaseJob);
					}
				}
				// result is replaced on each device with matching jobs, so only the last device's
				// response is returned. If no job matches any peer, an empty JSONObject is
				// returned.
				if(releaseList.size() > 0){
					result = secuThruSPPClientAgent.releaseJobList(releaseList , splitUserId , IP);
					StringConstants.clearReleaseList();
				}
			}
		}
		
		return result ;
	}
	
	
	/**
	 * Returns "" when every job's IP is a registered peer. If all failing jobs share one IP, it
	 * returns ERR_NO_PEER_DEVICE, and once a later failing job has a different IP it returns
	 * ERR_NO_SOMEPEER_DEVICE. For example, unknown IPs A, A give ERR_NO_PEER_DEVICE, while A, B
	 * give ERR_NO_SOMEPEER_DEVICE.
	 */
	public String releaseGetPrintJob(List<RemotePrintJobInfo> remotePrintingList , String userId, boolean authMode) {
		JobTicket jobTicket;
		jobTicket = new JobTicket();
		
		GetPrintJobProvider jobProvider = getGetPrintJobProvider();
		SecuThruSPPDB sppDB = getSPPDB();
		boolean ssl = false;
		SecuThruSPPRow row = new SecuThruSPPRow();
		boolean checkIP = false;
		String checkDeviceIp = "";
		String resultString = "";
		int checkFailQueue = 0;
		
		
		for(int j = 0; j < remotePrintingList.size() ; j++){
				
			RemotePrintJobInfo currentJob = remotePrintingList.get(j);

			for(int i= 0 ; i < StringConstants.peerDeviceIpList.size(); i++){	
				if(StringConstants.peerDeviceIpList.get(i).equals(currentJob.getDeviceIp())){
					checkIP = true;
				}
			}
			
			
			if(checkIP){
				// Reset so the next job is matched against the peer list from scratch.
				checkIP = false;
				
				try {
					row = sppDB.selectIpAddress(currentJob.getDeviceIp());
				} catch (SecuThruSPPDBException e) {
					e.printStackTrace();
					// A job whose database lookup fails is skipped without being counted as a
					// failure.
					continue;
				}
				// SSL is used only when the stored value is exactly "on".
				if(row.getSsl().equals("on")){
					ssl = true;
				}else{
					ssl = false;
				}
				jobTicket.setDeviceIP(currentJob.getDeviceIp());
				jobTicket.setJobID(currentJob.getJobId());
				jobTicket.setKeepJob(currentJob.getKeep());
				jobTicket.setUserId(userId);
				jobTicket.setSsl(ssl);
				// The flag is sent as the string "TRUE" or "FALSE".
				jobTicket.setAuthMode(String.valueOf(authMode).toUpperCase());
				try {
					jobProvider.putJobQueue(jobTicket);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Logging.printv(40000, "[SecuThruSPPClient] putJobQueue ");
			}else{
				Logging.printv(40000, "[SecuThruSPPClient] Fail JobQueue ");
				checkFailQueue++;
				if(checkFailQueue == 1){
					resultString = "ERR_NO_PEER_DEVICE";//single
					checkDeviceIp = currentJob.getDeviceIp();
				}else{
					if( checkFailQueue > 1 && !checkDeviceIp.equals(currentJob.getDeviceIp())){
						resultString = "ERR_NO_SOMEPEER_DEVICE";//multi
					}
				}
			}

		}
		StringConstants.clearReleaseList();
		return resultString;
	}
	
	/**
	 * The agent is queried only when detailIp is a registered peer. Otherwise, or if the agent
	 * call throws, a Fail object with the matching Reason is returned.
	 */
	public JSONObject getJobDetail(String revJobId , String userId ,String detailIp , boolean authMode) {
		JSONObject jobDetailResponse = new JSONObject();
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();

		
		boolean isExist = false;	
		
		for(int i = 0; i < StringConstants.peerDeviceIpList.size(); i++)
		{
			if(StringConstants.peerDeviceIpList.get(i).equals(detailIp))
				isExist = true;												
		}
		if(isExist){
			try {
				jobDetailResponse = secuThruSPPClientAgent.getJobDetailInformation(revJobId , userId ,detailIp , authMode);
			} catch (Exception e) {
				e.printStackTrace();
				jobDetailResponse = new JSONObject();
				jobDetailResponse.put("ReturnCode", "Fail");
				jobDetailResponse.put("Reason", "ERR_NOT_RESPONSE");
			}		
		}else{
			jobDetailResponse.put("ReturnCode", "Fail");
			jobDetailResponse.put("Reason", "ERR_NOT_REGISTER_DEVICE");
		}
		return jobDetailResponse;
	}
	
	/**
	 * requestSize counts the jobs whose IP matched some peer. If it ends lower than the list size,
	 * ERR_NO_SOMEPEER_DEVICE is appended after the per-device results: three jobs with two on
	 * peers give 3 > 2.
	 */
	public List<String> deleteRemoteJob(List<RemotePrintJobInfo> remoteDeleteList , String userId , boolean authMode) {
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		String result = null;
		List<String> finalResultList = null;
		String IP;	
		finalResultList = new ArrayList<String>();	
		int requestSize = 0;
		String tempIP = "";
		int requestCount = 0;
		
		if(StringConstants.peerDeviceIpList.size() > 0){
			for(int i= 0 ; i < StringConstants.peerDeviceIpList.size(); i++){						
				IP = StringConstants.peerDeviceIpList.get(i).toString();								
				List<DeleteJobInfo> deleteList = null;							
				deleteList = new ArrayList<DeleteJobInfo>();

				for(int j=0 ; j < remoteDeleteList.size() ; j++){
					RemotePrintJobInfo currentJob = remoteDeleteList.get(j);
					if(currentJob.getDeviceIp().equals(IP)){
						requestSize++;
						DeleteJobInfo deleteJob = new DeleteJobInfo(currentJob.getJobId() , currentJob.getDeviceIp());
						deleteList.add(deleteJob);
					}
				}

				if(deleteList.size() > 0){
					result = secuThruSPPClientAgent.deleteJobList(deleteList , userId , IP , authMode);
					// With exactly one peer, a license-disabled or no-response reply is rewritten
					// to the {"ERROR":...} form used elsewhere in this method.
					if(StringConstants.peerDeviceIpList.size() == 1){
						JSONObject jsonObject = new JSONObject(result);
						if(jsonObject.has("ReturnCode")){ 
							if(jsonObject.getString("ReturnCode").equals("Fail") && jsonObject.getString("Reason").equals("ERR_LICENSE_DISABLED")){		
								//ERR_LICENSE_DISABLED
								JSONObject tempResult = new JSONObject();
								tempResult.put("ERROR", "ERR_LICENSE_DISABLED");
								result = tempResult.toString();
							}
						}else if(jsonObject.has("ERROR")){
							if( jsonObject.getString("ERROR").equals("ERR_NOT_RESPONSE")){		
									JSONObject tempResult = new JSONObject();
									tempResult.put("ERROR", "ERR_NOT_RESPONSE");
									result = tempResult.toString();			
							}
						}
					} 
					finalResultList.add(result);		
					StringConstants.clearDeleteList();
				}
			}
			if(remoteDeleteList.size() > requestSize){	
				JSONObject tempResult = new JSONObject();
				tempResult.put("ERROR", "ERR_NO_SOMEPEER_DEVICE");
				result = tempResult.toString();			
				finalResultList.add(result);
			}
		}else{
			//not regist spp-device
		
			//one job
			for(int j=0 ; j < remoteDeleteList.size() ; j++){
				// With no peers, a single job yields ERR_NO_PEER_DEVICE directly. For several
				// jobs, requestCount counts IP changes between consecutive jobs, starting from "".
				// So A, A gives 1, and A, B or A, B, A gives more than 1.
				if(remoteDeleteList.size() == 1){
					JSONObject tempResult = new JSONObject();
					tempResult.put("ERROR", "ERR_NO_PEER_DEVICE");
					result = tempResult.toString();	
					finalResultList.add(result);
				}else{
					RemotePrintJobInfo currentJob = remoteDeleteList.get(j);
					if(!currentJob.getDeviceIp().equals(tempIP)){
						tempIP = currentJob.getDeviceIp();
						requestCount++;
					}
				}
			}
			//multi job
			if(requestCount > 1){
				JSONObject tempResult = new JSONObject();
				tempResult.put("ERROR", "ERR_NO_SOMEPEER_DEVICE");
				result = tempResult.toString();			
				finalResultList.add(result);
			}else if(remoteDeleteList.size() != 1){
				JSONObject tempResult = new JSONObject();
				tempResult.put("ERROR", "ERR_NO_PEER_DEVICE");
				result = tempResult.toString();	
				finalResultList.add(result);
			}
		}
		
		
		return finalResultList;
	}
	
}
