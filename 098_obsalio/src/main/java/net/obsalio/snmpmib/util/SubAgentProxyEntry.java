package net.obsalio.snmpmib.util;

import org.snmp4j.smi.OctetString;

/**
 * Settings for one proxy entry of a sub-agent registration. The OctetString fields start null and
 * the int fields start at 0; no value is checked or converted here, so callers must set every
 * field the agent needs before registration.
 */
public class SubAgentProxyEntry {

	private OctetString	proxyName;
	/**
	 * Plain int code, stored as given; it is not checked against any set of allowed values.
	 */
	private int			proxyType;
	private OctetString	contextEngineId;
	private OctetString	contextName;
	private OctetString	targetParamsIn;
	private OctetString	singleTargetOut;
	private OctetString	multipleTargetOut;
	/**
	 * Plain int code, stored as given, like proxyType.
	 */
	private int			storageType;

	/**
	 * @return the proxyName
	 */
	public OctetString getProxyName() {
		return proxyName;
	}

	/**
	 * @param proxyName_p
	 *            the proxyName to set
	 */
	public void setProxyName(OctetString proxyName_p) {
		this.proxyName = proxyName_p;
	}

	/**
	 * @return the proxyType
	 */
	public int getProxyType() {
		return proxyType;
	}

	/**
	 * @param proxyType_p
	 *            the proxyType to set
	 */
	public void setProxyType(int proxyType_p) {
		this.proxyType = proxyType_p;
	}

	/**
	 * @return the contextEngineId
	 */
	public OctetString getContextEngineId() {
		return contextEngineId;
	}

	/**
	 * @param contextEngineId_p
	 *            the contextEngineId to set
	 */
	public void setContextEngineId(OctetString contextEngineId_p) {
		this.contextEngineId = contextEngineId_p;
	}

	/**
	 * @return the contextName
	 */
	public OctetString getContextName() {
		return contextName;
	}

	/**
	 * @param contextName_p
	 *            the contextName to set
	 */
	public void setContextName(OctetString contextName_p) {
		this.contextName = contextName_p;
	}

	/**
	 * @return the targetParamsIn
	 */
	public OctetString getTargetParamsIn() {
		return targetParamsIn;
	}

	/**
	 * @param targetParamsIn_p
	 *            the targetParamsIn to set
	 */
	public void setTargetParamsIn(OctetString targetParamsIn_p) {
		this.targetParamsIn = targetParamsIn_p;
	}

	/**
	 * @return the singleTargetOut
	 */
	public OctetString getSingleTargetOut() {
		return singleTargetOut;
	}

	/**
	 * @param singleTargetOut_p
	 *            the singleTargetOut to set
	 */
	public void setSingleTargetOut(OctetString singleTargetOut_p) {
		this.singleTargetOut = singleTargetOut_p;
	}

	/**
	 * @return the multipleTargetOut
	 */
	public OctetString getMultipleTargetOut() {
		return multipleTargetOut;
	}

	/**
	 * @param multipleTargetOut_p
	 *            the multipleTargetOut to set
	 */
	public void setMultipleTargetOut(OctetString multipleTargetOut_p) {
		this.multipleTargetOut = multipleTargetOut_p;
	}

	/**
	 * @return the storageType
	 */
	public int getStorageType() {
		return storageType;
	}

	/**
	 * @param storageType_p
	 *            the storageType to set
	 */
	public void setStorageType(int storageType_p) {
		this.storageType = storageType_p;
	}

}
