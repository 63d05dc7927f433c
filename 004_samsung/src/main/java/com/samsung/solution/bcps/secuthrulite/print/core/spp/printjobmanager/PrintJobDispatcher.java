/*
 * Runs a PrintJobWorker on a new thread and waits for it with join. The caller blocks until the
 * worker finishes and then reads its result object.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.RequestType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.RequestJobInfo;
import com.samsung.solution.bcps.secuthrulite.print.core.spp.printjobmanager.service.PrintJobWorker;

import java.util.List;

import org.codehaus.jettison.json.JSONObject;

public class PrintJobDispatcher {
	
	//Worker-thread init method.
	public JSONObject makeJobThreadWorker(String deviceIP, String userID, List<RequestJobInfo> reqJobInfoList, RequestType reqType, boolean authMode) {
		// Worker-thread create.
		PrintJobWorker printjobWorker = new PrintJobWorker(deviceIP, userID, reqJobInfoList, reqType, authMode);
		Thread printjobWorking = new Thread(printjobWorker);
		printjobWorking.start();

		try {
			// If interrupted, the trace is printed and the worker's result is read anyway,
			// possibly before the worker has finished.
			printjobWorking.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		//Worker-thread has returned a result.
		return printjobWorker.getWorkerObject();
	}

}
