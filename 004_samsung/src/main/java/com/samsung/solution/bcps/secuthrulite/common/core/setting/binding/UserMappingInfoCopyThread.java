/*
 * Pushes one serialized user-mapping JSON string to one peer device through
 * WSClientUtil.putPeerUserMappingData, with 3 and 5 as fixed arguments; any exception is printed
 * and the worker's interrupt flag is set.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;

public class UserMappingInfoCopyThread implements Runnable{
	
	private String peerDeviceIp = "";
	private String sendData = "";
	private SecuThruSPPDB secuThruSPPDB = null;
	
	public UserMappingInfoCopyThread(SecuThruSPPDB secuThruSPPDB, String peerDeviceIp,String sendData, int num) {
		
		this.secuThruSPPDB = secuThruSPPDB;
		this.peerDeviceIp = peerDeviceIp;
		this.sendData = sendData;
	}
	
	@Override
	public void run() {
		
		try {
			WSClientUtil.putPeerUserMappingData(this.secuThruSPPDB, this.peerDeviceIp,this.sendData,3,5);
		}
		catch(Exception e){
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
}
