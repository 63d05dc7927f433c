/*
 * Queries one peer device for the mapping of a key and records the answer where searchRow collects
 * it. run calls WSClientUtil.getPeerUserMappingData and copies ReturnCode, Reason and the
 * UserMappingData fields into a SecuThruRowInfo. It stores that row in peerUserInfoMap under
 * "deviceIp_num" and then increments the per-deviceIp counter. Both maps are the caller's own
 * instances, so every thread in one search writes to the same two tables. The store and the
 * increment run even after a null response or an exception, so the caller's count can still reach
 * the number of peers.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.springsource.json.writer.JSONObject;

import java.util.Hashtable;

import net.obsalio.ce.logging.Logging;

public class UserMappingInfoSearchThread  implements Runnable{

	private Hashtable<String, Integer> peerUserInfoRespCntMap = null; 
	private Hashtable<String, SecuThruRowInfo> peerUserInfoMap = null;
	private SecuThruSPPDB secuThruSPPDB = null;
	private String deviceIp = "";
	private String peerDeviceIp = "";
	private int num = 0;
	private LoginScreenType loginType = null;
	private String key = "";
	
    public UserMappingInfoSearchThread(SecuThruSPPDB secuThruSPPDB, String deviceIp,String peerDeviceIp, int num,  LoginScreenType loginType,String strKey, Hashtable<String, Integer> peerUserInfoRespCntMap, Hashtable<String, SecuThruRowInfo> peerUserInfoMap) {
    	
    	this.peerUserInfoRespCntMap = peerUserInfoRespCntMap; 
    	this.peerUserInfoMap = peerUserInfoMap;
    	this.secuThruSPPDB = secuThruSPPDB;
    	this.deviceIp = deviceIp;
    	this.peerDeviceIp = peerDeviceIp;
    	this.num = num;
    	this.loginType = loginType;
    	this.key = strKey;
	}
    
	@Override
	public void run() {

		SecuThruRowInfo secuThruRowInfo = new SecuThruRowInfo();
		JSONObject jObjResult = null;
		String returnCode = "";
		String reason = "";
		String domain = "";
		String userId = "";
		String userPwd = "";
		String permission = "";
		String passcode = "";
		try {
    		// A null response leaves the row as constructed, with no code or reason set in this
    		// method.
    		jObjResult = WSClientUtil.getPeerUserMappingData(this.secuThruSPPDB, this.peerDeviceIp,3,5, loginType, key);
    		if(jObjResult != null){
    			if(jObjResult.has("ReturnCode") && "Pass".equals(jObjResult.getString("ReturnCode"))){
					if(jObjResult.has("UserMappingData")){
						JSONObject jObjUserMappingData = jObjResult.getJSONObject("UserMappingData");
						if(jObjUserMappingData != null){							
							if(jObjUserMappingData.has("Domain")){								
								domain = jObjUserMappingData.getString("Domain");	
								key = jObjUserMappingData.getString("Key");
							}
							// A field absent from the answer stays an empty string in the row.
							if(jObjUserMappingData.has("UserID")){
								userId = jObjUserMappingData.getString("UserID");
							}
							if(jObjUserMappingData.has("UserPWD")){
								userPwd = jObjUserMappingData.getString("UserPWD");
							}
							if(jObjUserMappingData.has("PassCode")){
								passcode = jObjUserMappingData.getString("PassCode");
							}
							if(jObjUserMappingData.has("Permission")){
								permission = jObjUserMappingData.getString("Permission");
							}
							//SecuThruRowInfo생성.
							secuThruRowInfo.setCode(returnCode);
							secuThruRowInfo.setReason(reason);
							secuThruRowInfo.setDOMAIN(domain);
							secuThruRowInfo.setUSER_ID(userId);
							secuThruRowInfo.setUSER_PWD(userPwd);
							secuThruRowInfo.setPASSCODE(passcode);
							secuThruRowInfo.setPERMISSION(permission);
						} else {						
							Logging.printv(40000, "[getPeerUserMappingData] jObjUserMappingData is null.");
						}
					} else {
						Logging.printv(40000, "[getPeerUserMappingData] UserMappingData does not exist.");
					}
				}
				if(jObjResult.has("ReturnCode")){
					returnCode = jObjResult.getString("ReturnCode");
				}
				if(jObjResult.has("Reason")){
					reason = jObjResult.getString("Reason");
				}
				//SecuThruRowInfo생성.
				secuThruRowInfo.setCode(returnCode);
				secuThruRowInfo.setReason(reason);
    		}
    	} catch(Exception e){
			// After an exception the row keeps whatever was set before the failure; unless its
			// code is "Pass", searchRow counts it as an error or as missing information, depending
			// on its reason.
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
    	System.out.println("[run][" + this.num + "]" + (jObjResult == null ? "" : returnCode + " " + reason));
		// The result is stored before the counter is incremented, so once the caller sees the full
		// count, this entry is already in the map.
		putPeerUserInfoMap(deviceIp + "_" + this.num, secuThruRowInfo);
		updatePeerUserInfoRespCntMap(deviceIp);
	}
	
	//deviceIp에 대해 지금까지 받은 peerDevice 응답 개수를 리턴하는함수. 
	private synchronized Integer getPeerUserInfoRespCntMap(String deviceIp) {
		
		return peerUserInfoRespCntMap.get(deviceIp); 
	}
	
	public synchronized void updatePeerUserInfoRespCntMap(String deviceIp) {
		// 여러 쓰레드가 같은 map을 공유하므로 map 기준으로 동기화
		synchronized (peerUserInfoRespCntMap) {
			Integer iRespCnt = getPeerUserInfoRespCntMap(deviceIp);
			// A missing count starts from 0, so the first thread to finish writes 1.
			if(iRespCnt == null){
				iRespCnt = 0;
			}
			iRespCnt++;
			peerUserInfoRespCntMap.put(deviceIp, iRespCnt);	  
		}
	}
	
	public synchronized void putPeerUserInfoMap(String mapKey,SecuThruRowInfo secuThruRowInfo){
		
			// An earlier entry with the same key is replaced.
			peerUserInfoMap.put(mapKey, secuThruRowInfo); 
	}
}
