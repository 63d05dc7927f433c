/*
 * Fans out one ClientThread per peer device IP on a fixed-size pool and collects results in the
 * order they finish. Non-empty results go into a list that is stored in StringConstants.resultList
 * under the user ID. The work runs from the constructor, so creating the object is what does the
 * job.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import net.obsalio.ce.logging.Logging;

public class ClientThreadController {

	/**
	 * Field initializers run before the constructor body, so this is the peer count at the moment
	 * the object is created.
	 */
	final int THREADCOUNT = StringConstants.peerDeviceIpList.size();

	private List<String> mergeStr 	  = new ArrayList<String>();
	/**
	 * Math.max keeps the pool size at least 1, because newFixedThreadPool throws
	 * IllegalArgumentException for 0.
	 */
	private ExecutorService exec 	  = Executors.newFixedThreadPool(Math.max(THREADCOUNT, 1));
	private CompletionService<String> completionService = new ExecutorCompletionService<String>(exec);
	private Future<String> completedJob = null;	
	private String userId;
	private boolean authMode; 
	
	
	
	public ClientThreadController(String userId, boolean authMode) {
		this.userId = userId;
		this.authMode = authMode; 
		try {
			creationThread();
		} catch (IOException e) {
		}
	}


	public void creationThread() throws IOException{

		if(THREADCOUNT > 0){
			for(int i = 0; i < THREADCOUNT; i++){

				completionService.submit(new ClientThread(userId, StringConstants.peerDeviceIpList.get(i), authMode));

			}
			

			for(int nCnt=0; nCnt < THREADCOUNT; nCnt++) {

				try{
					// take blocks until any task finishes, so results arrive in completion order,
					// not in IP order.
					completedJob = completionService.take();

					// Empty strings are skipped. A task that threw reaches the catch through get,
					// which logs it and moves on.
					if(!completedJob.get().toString().equals("")){
						mergeStr.add(completedJob.get().toString());
					}
				}catch(Exception e){		
					Logging.printv(40000, "[SecuThruSPPClient]ClientThread completedJob is null");
				}
			}


			// put replaces any earlier list stored for the same user.
			synchronized(StringConstants.resultList){
				StringConstants.resultList.put(userId, mergeStr);
			}

			exec.shutdown();

		}else{
			// With no peers, an empty list is stored at once, so ClientServer's wait ends
			// immediately.
			synchronized(StringConstants.resultList){
				StringConstants.resultList.put(userId, mergeStr);
			}
		}
	}
}
