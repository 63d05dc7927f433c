/*
 * Holds the client's shared static state: peer IPs, release and delete maps, return-code maps,
 * SSL-check lists and per-user job-list results. The clear helpers lock on each collection itself,
 * the same object SecuThruSPPClientImpl locks on while iterating the peer list.
 */
package com.samsung.solution.bcps.secuthrulite.print.core.spp.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringConstants {
	
	
	// SPP-Client 최종결과
	public static volatile List<String> peerDeviceIpList = new ArrayList<String>();

	//Release and Delete
	public static HashMap<String , String> releaseList = new HashMap<String, String>();
	public static HashMap<String , String> deleteList = new HashMap<String, String>();
	
	//makeJobList
	public static Map<String , String> returnCode = Collections.synchronizedMap(new HashMap<String, String>());
	public static Map<String , String> successReturnString = Collections.synchronizedMap(new HashMap<String, String>());
	
	
	//Automatic SSL Trust
	public static volatile Thread sslCheckThread = null;
	/**
	 * Starts null, and while it is null addSSLCheckList adds nothing and returns 0.
	 */
	public static List<String> sslCheckIp = null;
	public static List<String> tempCheckIp = null;
	/**
	 * Keyed by user id. getJobList polls it without locking and removes entries while holding this
	 * map's lock.
	 */
	public static HashMap<String , List<String>> resultList = new HashMap<String, List<String>>(); 
	
	
	
	

	public static void clearReleaseList(){
		synchronized (releaseList) {
			releaseList.clear();
		}
		
	}
	
	public static void clearDeleteList(){
		synchronized (deleteList) {
			deleteList.clear();
		}
		
	}
	
	public static void clearPeerDeviceIpList(){
		synchronized (peerDeviceIpList) {
			peerDeviceIpList.clear();
		}
		
	}
	
	public static int addSSLCheckList(String ip){
		if(sslCheckIp != null){
			synchronized (sslCheckIp) {
				sslCheckIp.add(ip);
			}
			// The size is read after the lock is released, so it reflects the list at that moment.
			return sslCheckIp.size();
		}
		return 0;
		
	}

}
