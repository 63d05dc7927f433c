package net.obsalio.snmpmib.util;

import org.snmp4j.smi.OID;

/**
 * Holds what is needed to register a sub-agent: its root OID and the target parameters, target
 * address and proxy entry describing how to reach it. Every field starts as null and none is
 * checked here.
 */
public class SubAgentDetails {

	private OID						rootOid;
	private SubAgentTargetParam		targetParam;
	private SubAgentTargetAddress	targetAddress;
	private SubAgentProxyEntry		proxyEntry;

	/**
	 * @return the rootOid
	 */
	public OID getRootOid() {
		return rootOid;
	}

	/**
	 * @param rootOid_p
	 *            the rootOid to set
	 */
	public void setRootOid(OID rootOid_p) {
		this.rootOid = rootOid_p;
	}

	/**
	 * @return the targetParam
	 */
	public SubAgentTargetParam getTargetParam() {
		return targetParam;
	}

	/**
	 * @param targetParam_p
	 *            the targetParam to set
	 */
	public void setTargetParam(SubAgentTargetParam targetParam_p) {
		this.targetParam = targetParam_p;
	}

	/**
	 * @return the targetAddress
	 */
	public SubAgentTargetAddress getTargetAddress() {
		return targetAddress;
	}

	/**
	 * @param targetAddress_p
	 *            the targetAddress to set
	 */
	public void setTargetAddress(SubAgentTargetAddress targetAddress_p) {
		this.targetAddress = targetAddress_p;
	}

	/**
	 * @return the proxyEntry
	 */
	public SubAgentProxyEntry getProxyEntry() {
		return proxyEntry;
	}

	/**
	 * @param proxyEntry_p
	 *            the proxyEntry to set
	 */
	public void setProxyEntry(SubAgentProxyEntry proxyEntry_p) {
		this.proxyEntry = proxyEntry_p;
	}

}
