package com.samsung.solution.app.devicemgt.common.business.troublemgt;

/**
* Holds device trap related properties
*/
public class DeviceTrapData {

	/**
	 * No format check is done; any string or null is stored.
	 */
	private String deviceTrapIp;
	/**
	 * Held as a plain Object, so callers must know the PDU's real type and cast it themselves;
	 * nothing here checks it.
	 */
	private Object deviceTrapPdu;

	/**
	* Sets trap received device IP
	* @param deviceTrapIp the trap received device IP
	*/
	public void setDeviceTrapIp(String deviceTrapIp) {
		this.deviceTrapIp = deviceTrapIp;
	}
	
	/**
	* @return the trap received device IP
	*/
	public String getDeviceTrapIp() {
		return this.deviceTrapIp;
	}

	/**
	* Sets trap PDU
	* @param deviceTrapPdu the trap PDU
	*/
	public void setDeviceTrapPdu(Object deviceTrapPdu) {
		this.deviceTrapPdu = deviceTrapPdu;
	}

	/**
	* @return the trap PDU
	*/
	public Object getDeviceTrapPdu() {
		return this.deviceTrapPdu;
	}
}
