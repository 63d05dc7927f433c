/*
 * Holds the passive-discovery configuration for a remote site as plain fields, and converts its
 * SNMP part to and from connection-setting objects. setConnectionSettings resets every SNMP field
 * and then copies values out of each incoming setting. getConnectionSettings,
 * getSnmpV1V2ConnectionSettings and getSnmpV3ConnectionSettings build fresh setting objects from
 * the current fields on each call. Timeout and retry count are a single pair of fields shared by
 * the v1/v2 and v3 settings. The two default-settings setters wipe the matching credentials when
 * given true, so the order of those calls and setConnectionSettings decides which values survive.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.Collection;
import java.util.HashSet;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum;

public class PassiveDiscoverySettings {
	private String remoteSiteId;
	
	private Boolean mdnsPassiveDiscoveryEnabled;
	private Boolean slpPassiveDiscoveryEnabled;
	
	/**
	 * When either flag is set to TRUE through its setter, the matching stored credentials are
	 * cleared; the flags themselves are only stored and read back, not consulted elsewhere in this
	 * class.
	 */
	private Boolean defaultV1V2ConnectionSettingsUsed;
	private Boolean defaultV3ConnectionSettingsUsed;
	
	private Boolean snmpV2Enabled;
	private Boolean snmpV3Enabled;
	private String snmpV12ReadCommunity;
	private String snmpV12WrtieCommunity;
	
	private String snmpV3ContextName;
	private String snmpV3UserName;
	private SnmpV3SecurityModeEnum snmpV3SecurityMode;
	private SnmpV3AuthProtocolEnum snmpV3AuthProtocol;
	private String snmpV3AuthPassword; 
	private SnmpV3PrivacyProtocolEnum snmpV3PrivProticol;
	private String snmpV3PrivPassword;

	/**
	 * Shared by both SNMP versions: any setting read into this object overwrites these, and every
	 * setting built from it receives the same values. Both are 0 after setConnectionSettings
	 * resets them.
	 */
	private int snmpTimeout;
	private int snmpRetryCount;
	
	public String getRemoteSiteId() {
		return remoteSiteId;
	}

	public void setRemoteSiteId(String remoteSiteId) {
		this.remoteSiteId = remoteSiteId;
	}

	public Boolean getMdnsPassiveDiscoveryEnabled() {
		return mdnsPassiveDiscoveryEnabled;
	}
	
	public void setMdnsPassiveDiscoveryEnabled(Boolean mdnsPassiveDiscoveryEnabled) {
		this.mdnsPassiveDiscoveryEnabled = mdnsPassiveDiscoveryEnabled;
	}
	
	public Boolean getSlpPassiveDiscoveryEnabled() {
		return slpPassiveDiscoveryEnabled;
	}
	
	public void setSlpPassiveDiscoveryEnabled(Boolean slpPassiveDiscoveryEnabled) {
		this.slpPassiveDiscoveryEnabled = slpPassiveDiscoveryEnabled;
	}
	
	public String getSnmpV12ReadCommunity() {
		return snmpV12ReadCommunity;
	}
	
	public void setSnmpV12ReadCommunity(String snmpV12ReadCommunity) {
		this.snmpV12ReadCommunity = snmpV12ReadCommunity;
	}
	
	public String getSnmpV12WrtieCommunity() {
		return snmpV12WrtieCommunity;
	}
	
	public void setSnmpV12WrtieCommunity(String snmpV12WrtieCommunity) {
		this.snmpV12WrtieCommunity = snmpV12WrtieCommunity;
	}
	
	public String getSnmpV3ContextName() {
		return snmpV3ContextName;
	}
	
	public void setSnmpV3ContextName(String snmpV3ContextName) {
		this.snmpV3ContextName = snmpV3ContextName;
	}
	
	public String getSnmpV3UserName() {
		return snmpV3UserName;
	}
	
	public void setSnmpV3UserName(String snmpV3UserName) {
		this.snmpV3UserName = snmpV3UserName;
	}
	
	public SnmpV3SecurityModeEnum getSnmpV3SecurityMode() {
		return snmpV3SecurityMode;
	}
	
	public void setSnmpV3SecurityMode(SnmpV3SecurityModeEnum snmpV3SecurityMode) {
		this.snmpV3SecurityMode = snmpV3SecurityMode;
	}
	
	public SnmpV3AuthProtocolEnum getSnmpV3AuthProtocol() {
		return snmpV3AuthProtocol;
	}
	
	public void setSnmpV3AuthProtocol(SnmpV3AuthProtocolEnum snmpV3AuthProtocol) {
		this.snmpV3AuthProtocol = snmpV3AuthProtocol;
	}
	
	public String getSnmpV3AuthPassword() {
		return snmpV3AuthPassword;
	}
	
	public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
		this.snmpV3AuthPassword = snmpV3AuthPassword;
	}
	
	public SnmpV3PrivacyProtocolEnum getSnmpV3PrivProticol() {
		return snmpV3PrivProticol;
	}
	
	public void setSnmpV3PrivProticol(SnmpV3PrivacyProtocolEnum snmpV3PrivProticol) {
		this.snmpV3PrivProticol = snmpV3PrivProticol;
	}
	
	public String getSnmpV3PrivPassword() {
		return snmpV3PrivPassword;
	}
	
	public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
		this.snmpV3PrivPassword = snmpV3PrivPassword;
	}
	
	public int getSnmpTimeout() {
		return snmpTimeout;
	}
	
	public void setSnmpTimeout(int snmpTimeout) {
		this.snmpTimeout = snmpTimeout;
	}
	
	public int getSnmpRetryCount() {
		return snmpRetryCount;
	}
	
	public void setSnmpRetryCount(int snmpRetryCount) {
		this.snmpRetryCount = snmpRetryCount;
	}

	public Boolean getSnmpV3Enabled() {
		return snmpV3Enabled;
	}

	public void setSnmpV3Enabled(Boolean snmpV3Enabled) {
		this.snmpV3Enabled = snmpV3Enabled;
	}
	
	/**
	 * Always contains a v1/v2 setting built from the community strings, even when they are null. A
	 * v3 setting is added only when snmpV3Enabled is exactly TRUE, so null counts as disabled.
	 * Each call creates new setting objects, so changing them does not change this object.
	 */
	public Collection<IConnectionSetting> getConnectionSettings() {

		Collection<IConnectionSetting> result = new HashSet<IConnectionSetting>();

		SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
		snmpV1Setting.setGetCommunityName(snmpV12ReadCommunity);
		snmpV1Setting.setSetCommunityName(snmpV12WrtieCommunity);
		snmpV1Setting.setRetryCount(snmpRetryCount);
		snmpV1Setting.setTimeOutValue(snmpTimeout);

		result.add(snmpV1Setting);

        // Boolean.TRUE.equals avoids unboxing a null snmpV3Enabled, which would throw a
        // NullPointerException.
        if (Boolean.TRUE.equals(snmpV3Enabled)) {
            SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
            snmpV3Setting.setAuthenticationPassword(snmpV3AuthPassword);
            snmpV3Setting.setAuthenticationProtocol(snmpV3AuthProtocol);
            snmpV3Setting.setContextName(snmpV3ContextName);
            snmpV3Setting.setUserName(snmpV3UserName);
            snmpV3Setting.setPrivacyProtocol(snmpV3PrivProticol);
            snmpV3Setting.setPrivatePassword(snmpV3PrivPassword);
            snmpV3Setting.setRetryCount(snmpRetryCount);
            snmpV3Setting.setSecurityMode(snmpV3SecurityMode);
            snmpV3Setting.setTimeOutValue(snmpTimeout);

            result.add(snmpV3Setting);
        }
		return result;
	}
	
	/**
	 * Builds the same v1/v2 setting that getConnectionSettings adds, without regard to any enabled
	 * flag.
	 */
	public ISnmpV1ConnectionSetting getSnmpV1V2ConnectionSettings() {
		SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
		snmpV1Setting.setGetCommunityName(snmpV12ReadCommunity);
		snmpV1Setting.setSetCommunityName(snmpV12WrtieCommunity);
		snmpV1Setting.setRetryCount(snmpRetryCount);
		snmpV1Setting.setTimeOutValue(snmpTimeout);
		
		return snmpV1Setting;
	}
	
	/**
	 * Builds a v3 setting from the current fields whether or not snmpV3Enabled is set; with no v3
	 * data loaded, every credential field is null.
	 */
	public ISnmpV3ConnectionSetting getSnmpV3ConnectionSettings() {
		SnmpV3Setting snmpV3Setting = new SnmpV3Setting();
		snmpV3Setting.setAuthenticationPassword(snmpV3AuthPassword);
		snmpV3Setting.setAuthenticationProtocol(snmpV3AuthProtocol);
		snmpV3Setting.setContextName(snmpV3ContextName);
		snmpV3Setting.setUserName(snmpV3UserName);
		snmpV3Setting.setPrivacyProtocol(snmpV3PrivProticol);
		snmpV3Setting.setPrivatePassword(snmpV3PrivPassword);
		snmpV3Setting.setRetryCount(snmpRetryCount);
		snmpV3Setting.setSecurityMode(snmpV3SecurityMode);
		snmpV3Setting.setTimeOutValue(snmpTimeout);
		
		return snmpV3Setting;
	}
	
	/**
	 * Replaces all SNMP state with what the given settings carry. Everything is cleared first, so
	 * passing null or an empty collection leaves both versions disabled, credentials null and
	 * timeout and retry count at 0. Settings of other types are skipped. Because timeout and retry
	 * count are shared, the last matching setting in the collection's iteration order wins: a v1
	 * setting with timeout 5 followed by a v3 setting with timeout 10 leaves snmpTimeout at 10.
	 */
	public void setConnectionSettings(Collection<IConnectionSetting> snmpManagementAgentSettings) {
		clearConnectionSettings();
		if (snmpManagementAgentSettings != null) {
			for (IConnectionSetting setting : snmpManagementAgentSettings) {
				if (setting instanceof ISnmpV1ConnectionSetting) {
					// Only snmpV2Enabled is set here; clearConnectionSettings resets it first.
					snmpV2Enabled = true;
					ISnmpV1ConnectionSetting sV1ConnectionSetting = (ISnmpV1ConnectionSetting) setting;
					snmpV12ReadCommunity = sV1ConnectionSetting.getGetCommunityName();
					snmpV12WrtieCommunity = sV1ConnectionSetting.getSetCommunityName();
					snmpRetryCount = sV1ConnectionSetting.getRetryCount();
					snmpTimeout = sV1ConnectionSetting.getTimeOutValue();
				}
				// Not an else branch: a setting implementing both interfaces fills both the v1/v2
				// and the v3 fields.
				if (setting instanceof ISnmpV3ConnectionSetting) { 
					snmpV3Enabled = true;
					ISnmpV3ConnectionSetting sV3ConnectionSetting = (ISnmpV3ConnectionSetting) setting;
					snmpV3AuthPassword = sV3ConnectionSetting.getAuthenticationPassword();
					snmpV3AuthProtocol = sV3ConnectionSetting.getAuthenticationProtocol();
					snmpV3ContextName = sV3ConnectionSetting.getContextName();
					snmpV3UserName = sV3ConnectionSetting.getUserName();
					snmpV3PrivProticol = sV3ConnectionSetting.getPrivacyProtocol();
					snmpV3PrivPassword = sV3ConnectionSetting.getPrivatePassword();
					snmpV3SecurityMode = sV3ConnectionSetting.getSecurityMode();
					snmpRetryCount = sV3ConnectionSetting.getRetryCount();
					snmpTimeout = sV3ConnectionSetting.getTimeOutValue();
				}
			}
		}
	}
	
	/**
	 * Clears only the community strings; timeout, retry count and the enabled flags stay as they
	 * are.
	 */
	private void clearV12ConnectionSettings() {
		snmpV12ReadCommunity = null;
		snmpV12WrtieCommunity = null;
	}

	private void clearV3ConnectionSettings() {
		snmpV3AuthPassword = null;
		snmpV3AuthProtocol = null;
		snmpV3ContextName = null;
		snmpV3UserName = null;
		snmpV3PrivProticol = null;
		snmpV3PrivPassword = null;
		snmpV3SecurityMode = null;
	}
	
	
	/**
	 * Leaves the remote site id, the mDNS and SLP flags and the two default-settings flags
	 * untouched.
	 */
	private void clearConnectionSettings() {
		clearV12ConnectionSettings();
		clearV3ConnectionSettings();
		snmpV2Enabled = false;
		snmpV3Enabled = false;
		snmpTimeout = 0;
		snmpRetryCount = 0;
	}

	public Boolean getDefaultV1V2ConnectionSettingsUsed() {
		return defaultV1V2ConnectionSettingsUsed;
	}

	/**
	 * Only TRUE clears the stored community strings; FALSE or null keeps them. A later
	 * setConnectionSettings call can fill them again.
	 */
	public void setDefaultV1V2ConnectionSettingsUsed(Boolean defaultV1V2ConnectionSettingsUsed) {
		if (Boolean.TRUE.equals(defaultV1V2ConnectionSettingsUsed)) {
			clearV12ConnectionSettings();
		}
		this.defaultV1V2ConnectionSettingsUsed = defaultV1V2ConnectionSettingsUsed;
	}

	public Boolean getDefaultV3ConnectionSettingsUsed() {
		return defaultV3ConnectionSettingsUsed;
	}

	public void setDefaultV3ConnectionSettingsUsed(Boolean defaultV3ConnectionSettingsUsed) {
		if (Boolean.TRUE.equals(defaultV3ConnectionSettingsUsed)) {
			clearV3ConnectionSettings();
		}
		this.defaultV3ConnectionSettingsUsed = defaultV3ConnectionSettingsUsed;
	}

	public Boolean getSnmpV2Enabled() {
		return snmpV2Enabled;
	}

	public void setSnmpV2Enabled(Boolean snmpV2Enabled) {
		this.snmpV2Enabled = snmpV2Enabled;
	}
	
}
