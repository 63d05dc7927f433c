/*
 * Runs one background thread that re-probes devices whose IPs are queued in
 * StringConstants.sslCheckIp. Each pass copies the queue under its lock. For every IP it then
 * reads the device row and tries the protocol opposite to the row's stored SSL flag. On a 200
 * reply it flips the flag and marks the device connected; otherwise it marks the device
 * disconnected. Each IP leaves the queue only after it is handled, so IPs added during a pass wait
 * for the next one. Stopping works by clearing the static thread reference, which the loop checks
 * on every iteration.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.print.spp.model.ConnectedStatusCode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obsalio.ce.logging.Logging;

import org.apache.commons.httpclient.Header;

public class SSLCheckThreadController {
	/**
	 * Volatile, so the running thread promptly sees the null set by stop or a newer thread. The
	 * loop runs only while this field still refers to that thread.
	 */
	private static volatile Thread sslCheckThread = null;

	/** Stop thread */	
	public void sslCheckThreadStop(){
		sslCheckThread = null;
	}
	
	/** Start thread */	
	public void sslCheckThreadStart(){
		// Starting again replaces the reference, so any older thread sees the mismatch and ends
		// after its current pass.
		sslCheckThread = new Thread("sslCheckThread") {
			long prevTime = 0;
			@Override
			public void run() {
				Thread thisThread = Thread.currentThread();
				// The queue is replaced by a new empty list when the thread starts, which drops
				// anything queued earlier.
				StringConstants.sslCheckIp = new ArrayList<String>();
				SecuThruSPPClientAgent secuThruSPPClientAgent = new SecuThruSPPClientAgent();
				SecuThruSPPDB secuThruSPPDB = secuThruSPPClientAgent.getSPPDB();
				SecuThruSPPRow row;
		        Header[] requestHeader = {
		        		new Header("ST-PP-SessionID","admin"),
		        		new Header("ST-PP-Protocol-Version","1.0")
		        		};

				while (thisThread == sslCheckThread) {
					try {
						// With nothing queued, the thread polls every 500 ms and logs the idle
						// message at most once a minute. Because prevTime starts at 0, the first
						// idle check logs at once.
						if (StringConstants.sslCheckIp.size() == 0) {
							long curTime = System.currentTimeMillis();
						    if ( (curTime - prevTime) > (60 * 1000) ) {
						    	Logging.printv(40000, "--- SSLCheck Thread sleep...");
						    	prevTime = curTime;
						    }
							// An interrupted sleep is ignored; only the loop condition decides
							// whether the thread exits.
							try {
								Thread.sleep(500);
							} catch (Exception ie) {
							}
							continue;
						}
						
						Logging.printv(40000, "[SSLCheckThreadController] Thread wake up...");

						
						// Working from a copy keeps the lock on sslCheckIp free during slow
						// network calls, so other code can keep adding IPs.
						StringConstants.tempCheckIp = getCheckIpSnapshot();
						String responseString = "";
						for (int j=0; j<StringConstants.tempCheckIp.size(); j++) {
							row = secuThruSPPDB.selectIpAddress(StringConstants.tempCheckIp.get(j));
							
							// For example, a row stored as on is probed over plain HTTP. A 200
							// sets it to off and connected; any other reply keeps the flag and
							// marks the device disconnected.
							if(row.getSsl().equals("on")){
								Logging.printv(40000, "[SSLCheckThreadController] %s SSL ON ",StringConstants.tempCheckIp.get(j));
								
								responseString = secuThruSPPClientAgent.getHTTP("/secuthruws/printjob/list", requestHeader, StringConstants.tempCheckIp.get(j), "admin");

								if(responseString.equals("200")){
									Logging.printv(40000, "[SSLCheckThreadController] %s HTTP OK ",StringConstants.tempCheckIp.get(j));
									
									row.setSsl("off");
									row.setLast_access_time(new Date(System.currentTimeMillis()));
									row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
									row.setIp_address(StringConstants.tempCheckIp.get(j));
									
									try {
										secuThruSPPDB.update(row);
									} catch (SecuThruSPPDBException e) {
										e.printStackTrace();
									}
								}else{
									Logging.printv(40000, "[SSLCheckThreadController] %s HTTP Fail ",StringConstants.tempCheckIp.get(j));
									
									row.setLast_access_time(new Date(System.currentTimeMillis()));
									row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
									row.setIp_address(StringConstants.tempCheckIp.get(j));
									
									try {
										secuThruSPPDB.update(row);
									} catch (SecuThruSPPDBException e) {
										e.printStackTrace();
									}
								}

							}else{
								Logging.printv(40000, "[SSLCheckThreadController] %s SSL OFF ",StringConstants.tempCheckIp.get(j));
								
								responseString = secuThruSPPClientAgent.getHTTPS("/secuthruws/printjob/list", requestHeader, StringConstants.tempCheckIp.get(j), "admin");
								if(responseString.equals("200")){
									Logging.printv(40000, "[SSLCheckThreadController] %s HTTPS OK ",StringConstants.tempCheckIp.get(j));

									
									row.setSsl("on");
									row.setLast_access_time(new Date(System.currentTimeMillis()));
									row.setDevice_status(ConnectedStatusCode.STATUS_CONNECTED.toString());
									row.setIp_address(StringConstants.tempCheckIp.get(j));
									
									try {
										secuThruSPPDB.update(row);
									} catch (SecuThruSPPDBException e) {
										e.printStackTrace();
									}
								}else{
									Logging.printv(40000, "[SSLCheckThreadController] %s HTTPS Fail ",StringConstants.tempCheckIp.get(j));
									
									row.setLast_access_time(new Date(System.currentTimeMillis()));
									row.setDevice_status(ConnectedStatusCode.STATUS_DISCONNECTED.toString());
									row.setIp_address(StringConstants.tempCheckIp.get(j));
									
									try {
										secuThruSPPDB.update(row);
									} catch (SecuThruSPPDBException e) {
										e.printStackTrace();
									}
								}
							}

							// If an exception ends the pass early, the failing IP and every IP
							// after it stay queued and are retried on the next pass.
							synchronized(StringConstants.sslCheckIp) {
								StringConstants.sslCheckIp.remove(StringConstants.tempCheckIp.get(j));
							}
						}
						StringConstants.tempCheckIp.clear();
						
					} catch (RuntimeException e) {
						e.printStackTrace();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				
				// Clears the reference only if no newer thread has replaced this one.
				if (sslCheckThread == thisThread) {
					sslCheckThread = null;
				}
			}
		};
		sslCheckThread.start();
	}
	
	/**
	 * Copies element by element under the same lock that guards removals, which gives the pass a
	 * stable list to iterate.
	 */
	private List<String> getCheckIpSnapshot() {
		Logging.printv(40000, "--- getCheckIpSnapshot");
		
		List<String> checkList = new ArrayList<String>();
		synchronized(StringConstants.sslCheckIp) {
			for (int i=0; i<StringConstants.sslCheckIp.size(); i++) {
				checkList.add(StringConstants.sslCheckIp.get(i));
			}
		}
		
		return checkList;
	}
}
