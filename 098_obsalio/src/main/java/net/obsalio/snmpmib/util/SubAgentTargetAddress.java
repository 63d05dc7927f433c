package net.obsalio.snmpmib.util;

import org.snmp4j.smi.Address;
import org.snmp4j.smi.OctetString;

/**
 * Settings for one target address of a sub-agent registration. Fields start null or 0 and are
 * stored exactly as set, with no checks on range or format.
 */
public class SubAgentTargetAddress {

	private OctetString	targetName;
	private Address		address;
	/**
	 * Stored as given; zero or negative values are not rejected here.
	 */
	private int			timeOut;
	/**
	 * Stored as given; zero or negative values are not rejected here.
	 */
	private int			retries;
	private OctetString	tagList;
	private OctetString	params;
	private int			storageType;

	/**
	 * @return the targetName
	 */
	public OctetString getTargetName() {
		return targetName;
	}

	/**
	 * @param targetName_p
	 *            the targetName to set
	 */
	public void setTargetName(OctetString targetName_p) {
		this.targetName = targetName_p;
	}

	/**
	 * @return the address
	 */
	public Address getAddress() {
		return address;
	}

	/**
	 * @param address_p
	 *            the address to set
	 */
	public void setAddress(Address address_p) {
		this.address = address_p;
	}

	/**
	 * @return the timeOut
	 */
	public int getTimeOut() {
		return timeOut;
	}

	/**
	 * @param timeOut_p
	 *            the timeOut to set
	 */
	public void setTimeOut(int timeOut_p) {
		this.timeOut = timeOut_p;
	}

	/**
	 * @return the retries
	 */
	public int getRetries() {
		return retries;
	}

	/**
	 * @param retries_p
	 *            the retries to set
	 */
	public void setRetries(int retries_p) {
		this.retries = retries_p;
	}

	/**
	 * @return the tagList
	 */
	public OctetString getTagList() {
		return tagList;
	}

	/**
	 * @param tagList_p
	 *            the tagList to set
	 */
	public void setTagList(OctetString tagList_p) {
		this.tagList = tagList_p;
	}

	/**
	 * @return the params
	 */
	public OctetString getParams() {
		return params;
	}

	/**
	 * @param params_p
	 *            the params to set
	 */
	public void setParams(OctetString params_p) {
		this.params = params_p;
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
