/*
 * Runs one print-job request as a Runnable: the constructor captures the request, run() asks
 * PrintJobServiceFactory for the service matching reqType and stores that service's JSON reply,
 * and getWorkerObject hands the reply back.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;

import java.util.List;

import org.codehaus.jettison.json.JSONObject;

public class PrintJobWorker implements Runnable {
	private String deviceIP;
	private String userID;
	private List<RequestJobInfo> reqJobInfoList;
	private RequestType reqType;
	private boolean authMode;
	/**
	 * Stays null until run() completes with a service, and also when the factory returns no
	 * service for reqType.
	 */
	private JSONObject workerObject;
	
	public PrintJobWorker(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, RequestType reqType, boolean authMode) {
		this.deviceIP = deviceIP;
		this.userID = userID;
		this.reqJobInfoList = reqJobInfoList;
		this.reqType = reqType;
		this.authMode = authMode;
	}
	
	@Override
	public void run() {
		PrintJobService printJobService = getJobService(reqType);

		if (printJobService != null) {
			workerObject = processJobService(printJobService);
		}
	}
	
	public PrintJobService getJobService(RequestType reqType) {
		return PrintJobServiceFactory.createJobService(reqType);
	}
	
	public JSONObject processJobService(PrintJobService printJobService) {
		return printJobService.processService(deviceIP, userID, reqJobInfoList, authMode);
	}
	
	public JSONObject getWorkerObject() {
		return workerObject;
	}
}
