/*
 * Runs one user's job-list collection on its own thread. ClientThreadController does all the
 * fetching and storing inside its constructor. This thread then polls StringConstants.resultList
 * until an entry for the user appears or the operation timeout passes.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import net.obsalio.ce.logging.Logging;

class ClientServer extends Thread {
	private boolean authMode;
	private String userID;
	
	
	public ClientServer(String userID, boolean authMode) throws Exception {
		this.userID		= userID;
		this.authMode	= authMode;
	}

	@Override
	public void run() {
		Logging.printv(40000, "[SecuThruSPPClient] ClientServer Start...");

		// This call returns only after the peer results are gathered and stored, so the wait below
		// normally ends at once.
		new ClientThreadController(userID, authMode);
		
		long curTime = 0, prevTime = 0;

		SecuThruSPPClientAgent secuThruSPPClientAgent 		= new SecuThruSPPClientAgent();
		// The configured value is scaled by 5000 ms, so "3" gives 15000 ms. A non-numeric value
		// throws here, outside the try, and ends the thread.
		int operationTimeout = Integer.parseInt(secuThruSPPClientAgent.getOperationTimeout())*5000;
		
		try {
			prevTime = System.currentTimeMillis();
			// wait until the merged job list for this user is available or the timeout expires
			while(StringConstants.resultList.get(userID) == null){
				curTime = System.currentTimeMillis();
				if((curTime - prevTime) > operationTimeout){
					Logging.printv(40000, "[SecuThruSPPClient] ClientServer Break...");
					break;
				}
			}

		}catch (Exception ie) {

		}finally{
			Logging.printv(40000, "[SecuThruSPPClient] ClientServer The End:%s", userID);
		}
	}
	
}
