/*
 * Holds the outcome of a remote install or uninstall: an overall and a detail result code,
 * host-name and IP-address lookup results, an address-change flag and string, a scan-to-email
 * support value, and a list of per-app results. Callers fill it through the setters and
 * addAppInfo, then read it back by index or as one log line through toString. Only addAppInfo is
 * synchronized; the other accessors read and write the fields without locking.
 */
package com.samsung.bcps.inter.remoteinstallation;

import java.util.ArrayList;
import java.util.List;

import net.obsalio.ce.logging.Logging;

/**
 * 
 * BCPSResultInfo class stores Install/Uninstall Device Result Information
 * {ResultCode, AppInfo List, WINS Information, IP Change Information}
 * 
 */
public class BCPSResultInfo {
	/**
	 * Both codes start as PASS, so a result whose codes are never set reads as a pass; the
	 * two-argument constructor replaces both at once.
	 */
	private BCPSInstallResultCode resultCode = BCPSInstallResultCode.PASS; 	// BCPS result code
	private BCPSInstallResultCode detailCode = BCPSInstallResultCode.PASS;	// BCPS result code from OOBE
	
	//Registered Host / IP address information for Generate name
	private String requested_HostAddress = "";	//Value to get the conversion IP from host name
	private String get_ipAddress_atHostname = "";	//Returned IP address
	private String get_HostName_atIPAddr = "";	//Returned host name
	private String get_changed_IPAddr = "";	//Changed IP address (Ethernet <-> WLAN)
	/**
	 * Defaults to "NA" rather than empty, so toString shows that value until
	 * setSupport_ScantoEmail_OOB is called.
	 */
	private String get_Support_ScantoEmail_OOB = "NA"; 	// Scan to Email Support value from System At OOB
	/**
	 * Each flag is set on its own, apart from the matching address string; nothing here keeps a
	 * flag and its string in step.
	 */
	private boolean bRegistered_Hostname = false;	//Where go to OOB process by Host name Hole (=Generate Name)
	private boolean bChanged_IPAddr = false;	//IP address Change indicator
	
	//application list
	private List<BCPSAppInfo> appInfoList = new ArrayList<BCPSAppInfo>();	//App Information list for Install/Uninstall (MAX 10)

    
	public BCPSResultInfo() {}
	
	public BCPSResultInfo(BCPSInstallResultCode _resultCode, BCPSInstallResultCode _detailCode) {
		resultCode = _resultCode;
		detailCode = _detailCode;
	}

	public BCPSInstallResultCode getEntireResultCode() {
		return resultCode;
	}
	
	public void setEntireResultCode(BCPSInstallResultCode _code) {
		resultCode = _code;
	}
	
	public BCPSInstallResultCode getDetailResultCode() {
		return detailCode;
	}
	
	public void setDeatilResultCode(BCPSInstallResultCode _code) {
		detailCode = _code;
	}
	
	public boolean getRegistered_Hostanme() {
		return bRegistered_Hostname;
	}
	
	public void setRegistered_Hostname(boolean _bRegistered_Hostname) {
		bRegistered_Hostname = _bRegistered_Hostname;
	}
	
	public boolean getChanged_IPAddr() {
		return bChanged_IPAddr;
	}
	
	public void setChanged_IPAddr(boolean bChanged) {
		bChanged_IPAddr = bChanged;
	}
	
	public String getRequested_HostAddress() {
		return requested_HostAddress;
	}
	
	public void setRequested_HostAddress(String _requested_HostAddress) {
		requested_HostAddress = _requested_HostAddress;
	}
	
	public String getConverted_IPAddress_AtHostname() {
		return get_ipAddress_atHostname;
	}
	
	public void setConverted_IPAddress_AtHostname(String _get_ipAddress_atHostname) {
		get_ipAddress_atHostname = _get_ipAddress_atHostname;
	}
	
	public String getConverted_HostName_AtIPAddr() {
		return get_HostName_atIPAddr;
	}
	
	public void setConverted_HostName_AtIPAddr(String _get_HostName_atIPAddr) {
		get_HostName_atIPAddr = _get_HostName_atIPAddr;
	}
	
	public String getChanged_IPAddr_STR() {
		return get_changed_IPAddr;
	}
	
	public void setChanged_IPAddr_STR(String _get_changed_IPAddr) {
		get_changed_IPAddr = _get_changed_IPAddr;
	}
	
	public String getSupport_ScantoEmail_OOB() {
		return get_Support_ScantoEmail_OOB;
	}
	
	public void setSupport_ScantoEmail_OOB(String _get_Support_ScantoEmail_OOB) {
		get_Support_ScantoEmail_OOB = _get_Support_ScantoEmail_OOB;
	}
	
	public synchronized boolean addAppInfo(BCPSAppInfo _appInfo) {
	
		// The size limit is checked before the duplicate scan, so a full list is logged as a MAX
		// error even when the app would also match an existing one. For example, with 10 entries
		// an eleventh call returns false and the list stays at 10.
		if(appInfoList.size() >= 10){
			Logging.printv(40000, "[BCPSResultInfo] addAppInfo- MAX Error, Listsize= %d, AppName= %s", new Object[]{appInfoList.size(), _appInfo.getAppName()});
			
			return false;
		}
		
		if(!checkValidation_atAdd(_appInfo)) {
			Logging.printv(40000, "[BCPSResultInfo] addAppInfo- Duplicate Error, Listsize= %d, AppName= %s", new Object[]{appInfoList.size(), _appInfo.getAppName()});
			
			return false;
		}

		appInfoList.add(_appInfo);
		
		return true;
	}
	
	public BCPSAppInfo getAppInfo(int index) {
		
		// An index at or past the size is logged and answered with null instead of an exception,
		// which is why callers here still test the result for null.
		if(index >= appInfoList.size()) {
			Logging.printv(40000, "[BCPSResultInfo] getAppInfo- idx= %d, Listsize= %d", new Object[]{index, appInfoList.size()});
			
			return null;
		}
			
		return appInfoList.get(index);
	}

	public boolean setAppInfo(int index, BCPSAppInfo _appInfo) {
		
		// Only an existing slot can be replaced; an index equal to the size returns false rather
		// than appending.
		if(index >= appInfoList.size()) {
			Logging.printv(40000, "[BCPSResultInfo] setAppInfo- idx= %d, Listsize= %d", new Object[]{index, appInfoList.size()});
			
			return false;
		}
		
		appInfoList.set(index, _appInfo);
		
		return true;
	}
	
	public int getAppInfoList_Size() {
		
		return appInfoList.size();
	}
	
	/**
	 * Walks the list through getAppInfo and stops at the first entry whose getAppName() result is
	 * == to the new app's, returning false; an empty list always returns true.
	 */
	private boolean checkValidation_atAdd(BCPSAppInfo _appInfo) {
		BCPSAppInfo existedAppInfo = null;
		boolean bReturn = true;
		
		for(int i = 0; i < getAppInfoList_Size(); i++) {
			existedAppInfo = getAppInfo(i);
			if(existedAppInfo != null && _appInfo.getAppName() == existedAppInfo.getAppName()){
				bReturn = false;
				break;
			}
		}
		return bReturn;
	}
	
	@Override
	public String toString() {
		BCPSAppInfo existedAppInfo = null;
		
		StringBuffer buf = new StringBuffer();
		
		// Header fields come first, each followed by ", ", so the returned text always ends with a
		// trailing separator.
		buf.append("ResultCode= " + resultCode.toString()
				+ ", DetailCode= " + detailCode.toString() + ", "
				+ "REQUESTED ADDR= " + requested_HostAddress + ", "
				+ "bHOST= " + bRegistered_Hostname + ", "
				+ "GET_IPADDR= " + get_ipAddress_atHostname + ", "
				+ "GET_HOSTNAME= " + get_HostName_atIPAddr + ", "
				+ "bCHANGED_IP= " + bChanged_IPAddr + ", "
				+ "GET_CHANGED_IP= " + get_changed_IPAddr + ", "
				+ "GET_SUPPORT_SCANTOEMAIL= " + get_Support_ScantoEmail_OOB + ", ");
		
		// Each app adds a segment such as "App(0)= name, Code= code, ", numbered by its list
		// index, with null entries skipped.
		for(int i= 0; i < getAppInfoList_Size(); i++){
			existedAppInfo = getAppInfo(i);
			if(existedAppInfo != null)
				buf.append("App(" + Integer.toString(i) + ")= " + existedAppInfo.getAppName().toString() + ", Code= " + existedAppInfo.getResultCode() + ", " );
		}
		
		return buf.toString();
	}
}
