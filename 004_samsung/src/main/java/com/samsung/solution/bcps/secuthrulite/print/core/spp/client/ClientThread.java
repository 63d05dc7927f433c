/*
 * Asks the agent for one user's job list from one peer device IP and returns the list's first
 * element. ClientThreadController submits one of these per peer.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import java.util.List;
import java.util.concurrent.Callable;

public class ClientThread implements Callable<String> {

	private String userId;
	private String ip;
	private boolean authMode; 

	public ClientThread(String userId, String ip, boolean authMode) {
		this.userId	 = userId;
		this.ip		 = ip;
		this.authMode = authMode;
	}

	public String call() throws Exception {
		
		SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
		
		List<String> tmpresult = null;

		tmpresult = secuThruSPPClientAgent.getJobList(userId, ip, authMode);

		// An empty or null list throws here; the controller's catch logs it and treats that device
		// as giving no result.
		return tmpresult.get(0);
	}

}
