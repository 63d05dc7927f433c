/*
 * Holds the engine, NIC and OS firmware version strings read before and after an upgrade, plus
 * whether it was cancelled, and decides from them whether the upgrade changed anything. Every
 * value is fixed at construction.
 */
package com.samsung.dpd.sopapi.firmware;

import org.apache.commons.lang.ObjectUtils;

public class FirmwareUpgradeResult {
	
	public FirmwareUpgradeResult(String beforeEngineVersion,
			String beforeNicVersion, String beforeOsVersion,
			String afterEngineVersion, String afterNicVersion,
			String afterOsVersion, boolean cancelled) {
		this.beforeEngineVersion = beforeEngineVersion;
		this.beforeNicVersion = beforeNicVersion;
		this.beforeOsVersion = beforeOsVersion;
		this.afterEngineVersion = afterEngineVersion;
		this.afterNicVersion = afterNicVersion;
		this.afterOsVersion = afterOsVersion;
		this.cancelled = cancelled;
	}

	private final String beforeEngineVersion;		
	private final String beforeNicVersion;		
	private final String beforeOsVersion;		
	private final String afterEngineVersion;
	private final String afterNicVersion;
	private final String afterOsVersion;
	private final boolean cancelled;

	public String getBeforeEngineVersion() {
		return beforeEngineVersion;
	}

	public String getBeforeNicVersion() {
		return beforeNicVersion;
	}

	public String getBeforeOsVersion() {
		return beforeOsVersion;
	}

	public String getAfterEngineVersion() {
		return afterEngineVersion;
	}

	public String getAfterNicVersion() {
		return afterNicVersion;
	}

	public String getAfterOsVersion() {
		return afterOsVersion;
	}

	public boolean isCancelled() {
		return cancelled;
	}
	/**
	 * Returns false when the after engine or NIC version is null or empty, so an unreadable device
	 * never counts as changed; the after OS version is not checked this way. Otherwise any
	 * differing pair counts, compared null-safely: before engine "A", after "B", with equal NIC
	 * and OS versions gives true.
	 */
	public boolean isVersionChanged(){
		if(null == afterEngineVersion || null == afterNicVersion) {
			return false;
		} else if (!(afterEngineVersion.length() > 0 && afterNicVersion.length() > 0)) {
			return false;
		}
		return !(ObjectUtils.equals(beforeEngineVersion, afterEngineVersion) && 
				ObjectUtils.equals(beforeNicVersion, afterNicVersion) && 
				ObjectUtils.equals(beforeOsVersion, afterOsVersion));
	}

}
