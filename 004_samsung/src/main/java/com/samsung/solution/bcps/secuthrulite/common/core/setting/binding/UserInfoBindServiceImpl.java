/*
 * Looks up user mapping rows across the peer devices listed by the SecuThruSPPDB service, and
 * pushes rows to those peers; the service is fetched through an OSGi ServiceTracker on the bundle
 * context that Spring injects. searchRow hands one UserMappingInfoSearchThread per peer to a
 * nine-thread pool, giving each thread both shared Hashtables. It then polls until the response
 * count stored for the calling deviceIp matches the number of requests, and folds the per-peer
 * results into a status code or a single merged row. bindRow serialises a row to JSON once and
 * hands it to one UserMappingInfoCopyThread per peer without waiting. isPeerDevice only reports
 * whether any peer is listed.
 */
package com.samsung.solution.bcps.secuthrulite.common.core.setting.binding;

import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruRowInfo;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDB;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPDBException;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.db.SecuThruSPPRow;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.login.LoginScreenType;
import com.samsung.solution.bcps.secuthrulite.common.api.inter.util.UserInfoBindService;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonCode;
import com.samsung.solution.bcps.secuthrulite.common.api.util.CommonUtil;
import com.springsource.json.writer.JSONArray;
import com.springsource.json.writer.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.obsalio.ce.logging.Logging;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;
import org.springframework.osgi.context.BundleContextAware;

public class UserInfoBindServiceImpl implements UserInfoBindService,BundleContextAware  {

	private BundleContext bundleContext;
	/**
	 * Holds the count of peer responses per deviceIp; it is reset to 0 at the start of each
	 * searchRow and read by the polling loop.
	 */
	private Hashtable<String, Integer> peerUserInfoRespCntMap = new Hashtable<String, Integer>(); 
	private Hashtable<String, SecuThruRowInfo> peerUserInfoMap = new Hashtable<String, SecuThruRowInfo>();
	private static final int MAX_THREAD_COUNT = 9;
	

	public void setBundleContext(BundleContext bundleContext) {			
		this.bundleContext = bundleContext;		
	}
	
	/**
	 * Opens a tracker for this one lookup and closes it again, so the result is whatever service
	 * is registered at that moment, or null if none is; callers then hit a NullPointerException on
	 * selectAll and catch it.
	 */
	public <T> T getService(Class<T> clazz) {
		ServiceTracker serviceTracker = new ServiceTracker(bundleContext, clazz.getName(), null);
		serviceTracker.open();
		T serviceObject = clazz.cast(serviceTracker.getService());
		serviceTracker.close();
		return serviceObject;
	}
	
	/**
	 * Returns null instead of failing when the SecuThruSPPDB class cannot be loaded.
	 */
	public SecuThruSPPDB getSecuThruSPPDBService() {
		try{
			return this.getService(SecuThruSPPDB.class);
		}catch (NoClassDefFoundError err) {
			Logging.printPcc(40000, "Cannot find class : [%s]", err.getMessage());
			err.printStackTrace();
			return null;
		}
	}	
	
	@Override
	public SecuThruRowInfo searchRow(String deviceIp, LoginScreenType loginType, String key) {

		SecuThruRowInfo arrPeerUserInfo	= new SecuThruRowInfo();
		List<SecuThruSPPRow> peerDeviceList = null;
		try {
			//serviceURL쿼리하여 peerDeviceList구함.
			peerDeviceList = getSecuThruSPPDBService().selectAll();
			if(peerDeviceList == null || peerDeviceList.size() <= 0){				
				arrPeerUserInfo.setCode(CommonCode.STATUS_NOPEERDEVICE.toString());
				return arrPeerUserInfo;
			}
		} catch (SecuThruSPPDBException e1) {
			e1.printStackTrace();
			arrPeerUserInfo.setCode(CommonCode.STATUS_NOPEERDEVICE.toString());
			return arrPeerUserInfo;
		}catch (NullPointerException e2) {
			Logging.printv(40000,"-----> [searchRow] SecuThruSPPDBService is not availble - "+e2.getMessage());
			arrPeerUserInfo.setCode(CommonCode.STATUS_NOPEERDEVICE.toString());
			return arrPeerUserInfo;
		}

		// callFlag stops the loop below from submitting the requests more than once; later passes
		// only shut down and wait on a new, empty pool.
		boolean callFlag 			= 	false;
		int iNoInfoCnt = 0, iSuccessCnt = 0, iErrorCnt = 0, iNullRespCnt = 0;
		int iTryWSCnt = 0;

		// Both resets happen before any worker starts, so this search begins with a zero count and
		// with no entries left under this deviceIp's prefix.
		initPeerUserInfoRespCntMap(deviceIp);  
		initPeerUserInfoMap(deviceIp);

		int cnt = 0;
		ExecutorService exec = null;
		SecuThruSPPRow peerDevice = null;
		try{
			do{
				exec = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
				if(callFlag==false){
					for(int i =0; i < peerDeviceList.size();i++){
						iTryWSCnt++;
						peerDevice = peerDeviceList.get(i);
						// The key is encoded with CommonUtil before it is passed on; the read-back
						// loop below looks up each result under deviceIp_i, using this same i.
						exec.execute(new UserMappingInfoSearchThread(getSecuThruSPPDBService(), deviceIp,  peerDevice.getIp_address(), i, loginType, CommonUtil.obfuscateEncrypt(key), peerUserInfoRespCntMap, peerUserInfoMap));
					}
				}
				callFlag = true;
				cnt++;
				exec.shutdown();
				// Waits up to 60 seconds per pass; the loop repeats while the stored response
				// count differs from iTryWSCnt, for at most 100001 passes.
				exec.awaitTermination(60, TimeUnit.SECONDS);
			}while(iTryWSCnt != getPeerUserInfoRespCntMap(deviceIp).intValue() && cnt <= 100000);			
		} catch(Exception e){
			e.printStackTrace();		
		}
		
		// Success is the default; the tallies below overwrite it in the failure cases.
		arrPeerUserInfo.setCode(CommonCode.STATUS_SUCCESS.toString());
		List<SecuThruRowInfo> userMappingList = new ArrayList<SecuThruRowInfo>();

		SecuThruRowInfo secuThruRowInfo = null;
		String strRtnCode = "";
		String strReason = "";
		// A Pass row counts as a success; a non-Pass row counts as no-info when its reason is
		// ERR_NO_INFORMATION and as an error otherwise.
		for(int i =0; i < peerDeviceList.size();i++){
			
			if( this.peerUserInfoMap.containsKey(deviceIp + "_" + i)){						
				secuThruRowInfo = this.peerUserInfoMap.get(deviceIp + "_" + i);
				if(secuThruRowInfo != null){
					strRtnCode = secuThruRowInfo.getCode();
					strReason = secuThruRowInfo.getReason();
					if("Pass".equals(strRtnCode)){
						
						iSuccessCnt++;
					} else {						
						if("ERR_NO_INFORMATION".equals(strReason)){
							
							iNoInfoCnt++;
						} else {						
							iErrorCnt++;
						}
					}
					
					if("Pass".equals(strRtnCode)){						
						//credentials값을 셋팅
						secuThruRowInfo.setCredentials(secuThruRowInfo.getDOMAIN() + "_" + secuThruRowInfo.getUSER_ID() + "_" + secuThruRowInfo.getUSER_PWD());
						secuThruRowInfo.setUSER_PWD(CommonUtil.obfuscateDecrypt(secuThruRowInfo.getUSER_PWD()));
						secuThruRowInfo.setPASSCODE(CommonUtil.obfuscateDecrypt(secuThruRowInfo.getPASSCODE()));
						userMappingList.add(secuThruRowInfo);
					}
				} else {
					
					iNullRespCnt++;
				}
			}
		}
		Logging.printv(30000,"-----> [getUserMappingInfoOfPeerDevice] iTryWSCnt : "+iTryWSCnt+ ", iSuccessCnt : "+iSuccessCnt+ ", iNoInfoCnt : "+iNoInfoCnt+ ", iErrorCnt : "+iErrorCnt+ ", iNullRespCnt : "+iNullRespCnt);

		// The checks run in order: if every request erred, the code is UNKNOWNERROR; if every
		// request was no-info or null, it is NOTREGISTEREDKEY; if there is no success at all, it
		// is again UNKNOWNERROR. For example, 3 peers with 1 no-info and 2 errors pass the first
		// two checks and end as UNKNOWNERROR.
		if(iTryWSCnt == iErrorCnt){
			arrPeerUserInfo.setCode(CommonCode.STATUS_UNKNOWNERROR.toString());
			return arrPeerUserInfo;
		} else{

			if(iTryWSCnt == (iNoInfoCnt + iNullRespCnt)){
				arrPeerUserInfo.setCode(CommonCode.STATUS_NOTREGISTEREDKEY.toString());
				return arrPeerUserInfo;
			}
		}

		if(iSuccessCnt == 0){
			arrPeerUserInfo.setCode(CommonCode.STATUS_UNKNOWNERROR.toString());
			return arrPeerUserInfo;
		}

		if(iSuccessCnt > 0){
			// After the ascending sort, the first and last credentials are equal only when every
			// successful peer returned the same credentials, so two peers mapping the key to
			// different accounts give NOTMATCHUSER.
			Collections.sort(userMappingList, new SecuThruRowInfoCompare(true));						

			SecuThruRowInfo mappingInfo = null;
			String firstCredentials = "";
			String lastCredentials = "";
			String lastDomain = "";
			String lastUserId = "";
			String lastUserPwd = "";
			String lastPasscode = "";
			String lastPermission = "";
			

			for(int j=0; j < userMappingList.size(); j++){
				mappingInfo = userMappingList.get(j);

				if(j==0){
					firstCredentials = mappingInfo.getCredentials();
				}
				lastCredentials = mappingInfo.getCredentials();
				lastDomain = mappingInfo.getDOMAIN();
				lastUserId = mappingInfo.getUSER_ID();
				lastUserPwd = mappingInfo.getUSER_PWD();
				lastPasscode = mappingInfo.getPASSCODE();				
				lastPermission = mappingInfo.getPERMISSION();
			}						

			// The returned row copies its fields from the last sorted entry, which matches all the
			// others here; START_DATE is set to the lookup time.
			if(firstCredentials.equals(lastCredentials)){//정상맵핑계정			
				arrPeerUserInfo.setKEY(key);
				arrPeerUserInfo.setLOGINTYPE(loginType);
				arrPeerUserInfo.setDOMAIN(lastDomain);
				arrPeerUserInfo.setUSER_ID(lastUserId);
				arrPeerUserInfo.setUSER_PWD(lastUserPwd);
				arrPeerUserInfo.setPASSCODE(lastPasscode );
				arrPeerUserInfo.setPERMISSION(lastPermission);
                arrPeerUserInfo.setSTART_DATE(new Date());
			} else {				
				arrPeerUserInfo.setCode(CommonCode.STATUS_NOTMATCHUSER.toString());
			}
		}			
		return arrPeerUserInfo;
	}

	//peerUserInfoRespCntMap 삭제, 초기화.
	private synchronized void initPeerUserInfoRespCntMap(String deviceIp){

		// Setting 0 replaces any count left over from an earlier search for this deviceIp.
		this.peerUserInfoRespCntMap.put(deviceIp, 0);  
	}
	//peerUserInfoMap 삭제, 초기화.
	private synchronized   void initPeerUserInfoMap(String deviceIp){
		
		Set<String> peerUserInfoKeySet = this.peerUserInfoMap.keySet();
		String key = "";

		for (Iterator<String> itr = peerUserInfoKeySet.iterator(); itr.hasNext(); ) {
				   
			key = itr.next();
			if(key.startsWith(deviceIp + "_")){                   
		       try{
		    	   itr.remove();
	           }catch(Exception e){
	        	   e.printStackTrace();
	           }   
			}            
	    }		
	}
	//deviceIp에 대해 지금까지 받은 peerDevice 응답 개수를 리턴하는함수. 
	private synchronized Integer getPeerUserInfoRespCntMap(String deviceIp){
		// Returns null for a deviceIp that was never initialised; searchRow always initialises it
		// before reading.
		return this.peerUserInfoRespCntMap.get(deviceIp); 
	}

	@Override
	public void bindRow(SecuThruRow row) {
		
		if(row == null){
			return;
		}
		
		//serviceURL쿼리하여 peerDeviceList구함.
		List<SecuThruSPPRow> peerDeviceList = null;
		try {
			peerDeviceList = getSecuThruSPPDBService().selectAll();
		} catch (SecuThruSPPDBException e1) {
			e1.printStackTrace();
			return;
		}catch (NullPointerException e2) {
			Logging.printv(40000,"-----> [bindRow] SecuThruSPPDBService is not availble - "+e2.getMessage());
			return;
		}
		
		if(peerDeviceList == null || peerDeviceList.size() <= 0){			
			return;
		}
		
		ExecutorService exec = null;
		SecuThruSPPRow peerDevice = null;
		
		JSONObject jObjSendData = new JSONObject();
		JSONObject jObjUserMappingInfo = new JSONObject();
		
		// A missing password, passcode or permission is sent as an empty string, so the encode
		// calls and the JSON never receive null.
		String user_pwd = row.getUSER_PWD();
		String passcode = row.getPASSCODE();
		String permission = row.getPERMISSION();
		if (user_pwd == null)
		{
			user_pwd = "";
		}
		
		if (passcode == null)
		{
			passcode = "";
		}
		
		if (permission == null)
		{
			permission = "";
		}
		//password(패스워드)필드의 데이터는 '암호화 가리기'의 상태(CommonUtil.obfuscateEncrypt())로 json에 담아야 함.		
		jObjUserMappingInfo.put("LoginType", row.getLOGINTYPE().toString());
		jObjUserMappingInfo.put("Key", CommonUtil.obfuscateEncrypt(row.getKEY()));
		jObjUserMappingInfo.put("UserID", row.getUSER_ID());
		jObjUserMappingInfo.put("UserPWD", CommonUtil.obfuscateEncrypt(user_pwd));
		jObjUserMappingInfo.put("PassCode", CommonUtil.obfuscateEncrypt(passcode));
		jObjUserMappingInfo.put("Domain", row.getDOMAIN());
		jObjUserMappingInfo.put("Permission", permission);
		jObjUserMappingInfo.put("Template1", new JSONArray());
		jObjUserMappingInfo.put("Template2", new JSONArray());
		// Start_Date is the send time in epoch milliseconds, written as a decimal string; End_Date
		// is left empty.
		jObjUserMappingInfo.put("Start_Date", Long.toString(new Date().getTime()));
		jObjUserMappingInfo.put("End_Date", "");
		jObjSendData.put("UserMappingData", jObjUserMappingInfo);	

		try{
			exec = Executors.newFixedThreadPool(MAX_THREAD_COUNT);
			for(int i =0; i < peerDeviceList.size();i++){
				peerDevice = peerDeviceList.get(i);
				// Every peer receives the same JSON text; each worker is given that peer's IP and
				// its list index.
				exec.execute(new UserMappingInfoCopyThread(getSecuThruSPPDBService(), peerDevice.getIp_address(), jObjSendData.toString(), i));
			}
			// shutdown only stops new tasks from being accepted; bindRow returns without waiting,
			// so copies may still be running after it returns.
			exec.shutdown();	
		} catch(Exception e){
			e.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
	
	@Override
	public boolean isPeerDevice() {
		boolean isPeerDevice = false;
		
		List<SecuThruSPPRow> spprows;
		try {
			// The result is true only when the service is present and lists at least one peer; a
			// DB exception or a missing service leaves it false.
			spprows = getSecuThruSPPDBService().selectAll();
			if(spprows != null && spprows.size() > 0){
				isPeerDevice = true;
			}
		} catch (SecuThruSPPDBException e) {			
			e.printStackTrace();
		}catch (NullPointerException e2) {
			Logging.printv(40000,"-----> [isPeerDevice] SecuThruSPPDBService is not availble - "+e2.getMessage());
		}
		return isPeerDevice;
	}
}
