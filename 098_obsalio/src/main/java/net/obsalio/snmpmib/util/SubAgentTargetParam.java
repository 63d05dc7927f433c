package net.obsalio.snmpmib.util;

import org.snmp4j.smi.OctetString;

/**
 * Security and message settings for one target of a sub-agent registration. Fields start null or 0
 * and are stored as set, with no check that model, level and name form a valid combination.
 */
public class SubAgentTargetParam {

	private OctetString	targetName;
	/**
	 * Stored as a plain int code; nothing here checks it against known models.
	 */
	private int			messageProcessingModel;
	private int			securityModel;
	private OctetString	securityName;
	private int			securityLevel;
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
	 * @return the messageProcessingModel
	 */
	public int getMessageProcessingModel() {
		return messageProcessingModel;
	}

	/**
	 * @param messageProcessingModel_p
	 *            the messageProcessingModel to set
	 */
	public void setMessageProcessingModel(int messageProcessingModel_p) {
		this.messageProcessingModel = messageProcessingModel_p;
	}

	/**
	 * @return the securityModel
	 */
	public int getSecurityModel() {
		return securityModel;
	}

	/**
	 * @param securityModel_p
	 *            the securityModel to set
	 */
	public void setSecurityModel(int securityModel_p) {
		this.securityModel = securityModel_p;
	}

	/**
	 * @return the securityName
	 */
	public OctetString getSecurityName() {
		return securityName;
	}

	/**
	 * @param securityName_p
	 *            the securityName to set
	 */
	public void setSecurityName(OctetString securityName_p) {
		this.securityName = securityName_p;
	}

	/**
	 * @return the securityLevel
	 */
	public int getSecurityLevel() {
		return securityLevel;
	}

	/**
	 * @param securityLevel_p
	 *            the securityLevel to set
	 */
	public void setSecurityLevel(int securityLevel_p) {
		this.securityLevel = securityLevel_p;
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
