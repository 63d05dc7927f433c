package com.samsung.solution.bcps.secuthrulite.common.api.inter.data;

import java.util.HashMap;

/**
 * Device-side connection settings. Times are passed and returned as strings.
 */
public interface SecuThruSPPConfiguration {
	/**
	 * 연결유지 설정 
	 * @param atime
	 * @throws Exception
	 */
	public boolean setConnectionTimeOut(String atime) throws Exception;
	/**
	 * 연결유지 시간값 
	 * @return
	 * @throws Exception
	 */
	public String getConnectionTimeout() throws Exception;
	/**
	 * 이벤트 대기시간 설정
	 * @param atime
	 * @throws Exception
	 */
	public boolean setOperationTimeout( String atime ) throws Exception;
	/**
	 * 이벤트 대기시간 값 
	 * @return
	 * @throws Exception
	 */
	public String getOperationTimeout() throws Exception;
	/**
	 * 장치정보
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Object> getDeviceInformation() throws Exception;
}
