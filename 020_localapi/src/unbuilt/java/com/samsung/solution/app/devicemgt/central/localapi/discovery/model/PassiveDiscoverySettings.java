/*
 * Holds passive discovery options for a remote site (mDNS and SLP flags) together with SNMP v1/v2,
 * SNMP v3 and sws credentials kept as flat fields, and converts between those fields and
 * connection-setting objects. getConnectionSettings builds one setting object per protocol whose
 * enable flag is TRUE, while setConnectionSettings goes the other way: it wipes every credential,
 * the timeout and the retry count, then refills them and raises flags from each element by its
 * interface type. The three per-protocol getters build objects from the fields whatever the flags
 * say. Setting the V1V2 or V3 "default used" flag to TRUE erases that protocol's credentials, so
 * credentials set before that call are lost and ones set after it are kept.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV1Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.util.Collection;
import java.util.HashSet;

import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

public class PassiveDiscoverySettings {

	private String remoteSiteId;

	private Boolean mdnsPassiveDiscoveryEnabled;

	private Boolean slpPassiveDiscoveryEnabled;

	/**
	 * If enabled, default snmp V1-V2 connection settings are used.
	 */
	private Boolean defaultV1V2ConnectionSettingsUsed;

	private Boolean defaultV3ConnectionSettingsUsed;

	private Boolean defaultHttpConnectionSettingsUsed;
	
	/**
	 * When TRUE, getConnectionSettings adds an SnmpV1Setting built from the community names;
	 * setConnectionSettings sets it to true when it meets an ISnmpV1ConnectionSetting element.
	 */
	private Boolean snmpV2Enabled;
	
	private Boolean snmpV3Enabled;
	
	private Boolean swsEnabled;
	
	private String snmpV12ReadCommunity;

	/**
	 * Sent as the set community name of the SNMP v1/v2 setting; the read community goes to the get
	 * community name.
	 */
	private String snmpV12WrtieCommunity;

	private String snmpV3ContextName;

	private String snmpV3UserName;

	private ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum snmpV3SecurityMode;

	private ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum snmpV3AuthProtocol;

	private String snmpV3AuthPassword;

	private ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum snmpV3PrivProticol;

	private String snmpV3PrivPassword;

	private String swsLogin;

	private String swsPassword;

	/**
	 * Shared by the SNMP v1/v2 and v3 settings built here, so both versions always carry the same
	 * timeout; reset to 0 by clearConnectionSettings.
	 */
	private int snmpTimeout;

	/**
	 * Shared by both SNMP versions in the same way as snmpTimeout and also reset to 0 on clear.
	 */
	private int snmpRetryCount;

	public String getRemoteSiteId() {
		return remoteSiteId;
	}

	public void setRemoteSiteId(final String remoteSiteId) {
		this.remoteSiteId = remoteSiteId;
	}

	public Boolean getMdnsPassiveDiscoveryEnabled() {
		return mdnsPassiveDiscoveryEnabled;
	}

	public void setMdnsPassiveDiscoveryEnabled(
			Boolean mdnsPassiveDiscoveryEnabled) {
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

    public void setSnmpV12ReadCommunity(final String snmpV12ReadCommunity) {
        this.snmpV12ReadCommunity = snmpV12ReadCommunity;
    }

    public String getSnmpV12WrtieCommunity() {
        return snmpV12WrtieCommunity;
    }

    public void setSnmpV12WrtieCommunity(final String snmpV12WrtieCommunity) {
        this.snmpV12WrtieCommunity = snmpV12WrtieCommunity;
    }

    public String getSnmpV3ContextName() {
        return snmpV3ContextName;
    }

    public void setSnmpV3ContextName(final String snmpV3ContextName) {
        this.snmpV3ContextName = snmpV3ContextName;
    }

    public String getSnmpV3UserName() {
        return snmpV3UserName;
    }

    public void setSnmpV3UserName(final String snmpV3UserName) {
        this.snmpV3UserName = snmpV3UserName;
    }

    public ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum getSnmpV3SecurityMode() {
        return snmpV3SecurityMode;
    }

    public void setSnmpV3SecurityMode(
            final ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum snmpV3SecurityMode) {
        this.snmpV3SecurityMode = snmpV3SecurityMode;
    }

    public ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum getSnmpV3AuthProtocol() {
        return snmpV3AuthProtocol;
    }

    public void setSnmpV3AuthProtocol(
            final ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum snmpV3AuthProtocol) {
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
    }

    public String getSnmpV3AuthPassword() {
        return snmpV3AuthPassword;
    }

    public void setSnmpV3AuthPassword(final String snmpV3AuthPassword) {
        this.snmpV3AuthPassword = snmpV3AuthPassword;
    }

    public ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum getSnmpV3PrivProticol() {
        return snmpV3PrivProticol;
    }

    public void setSnmpV3PrivProticol(
            final ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum snmpV3PrivProticol) {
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

    public Collection<IConnectionSetting> getConnectionSettings(){
        // A new set is built on each call, so changes to it do not touch this object; it is empty
        // when none of the three flags is TRUE.
        Collection<IConnectionSetting> result = new HashSet<IConnectionSetting>();
        // Boolean.TRUE.equals treats a null flag as disabled instead of failing on unboxing.
        if(Boolean.TRUE.equals(snmpV2Enabled)){
            SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
            snmpV1Setting.setGetCommunityName(snmpV12ReadCommunity);
            snmpV1Setting.setSetCommunityName(snmpV12WrtieCommunity);
            snmpV1Setting.setRetryCount(snmpRetryCount);
            snmpV1Setting.setTimeOutValue(snmpTimeout);
            result.add(snmpV1Setting);
        }
        if(Boolean.TRUE.equals(snmpV3Enabled)){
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
        // Only user name and password are copied into the HTTP setting; no timeout or retry count
        // is applied to it.
        if(Boolean.TRUE.equals(swsEnabled)){
            HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting();
            httpConnectionSetting.setUserName(swsLogin);
            httpConnectionSetting.setPassword(swsPassword);
            result.add(httpConnectionSetting);
        }
        return result;
    }
    
    /**
     * Built from the fields even when snmpV2Enabled is not TRUE, so the community names may be
     * null here, for example after setDefaultV1V2ConnectionSettingsUsed(true).
     */
    public ISnmpV1ConnectionSetting getSnmpV1V2ConnectionSettings(){
        SnmpV1Setting snmpV1Setting = new SnmpV1Setting();
        snmpV1Setting.setGetCommunityName(snmpV12ReadCommunity);
        snmpV1Setting.setSetCommunityName(snmpV12WrtieCommunity);
        snmpV1Setting.setRetryCount(snmpRetryCount);
        snmpV1Setting.setTimeOutValue(snmpTimeout);
        return snmpV1Setting;
    }
    
    /**
     * Built without checking snmpV3Enabled; every v3 field is null after clearing or after
     * setDefaultV3ConnectionSettingsUsed(true).
     */
    public ISnmpV3ConnectionSetting getSnmpV3ConnectionSettings(){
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
     * Built without checking swsEnabled, so login and password may be null.
     */
    public ITcpIpConnectionSetting getHttpConnectionSettings(){
        HttpConnectionSetting httpConnectionSetting = new HttpConnectionSetting();
        httpConnectionSetting.setUserName(swsLogin);
        httpConnectionSetting.setPassword(swsPassword);
        return httpConnectionSetting;
    }
    
    public void setConnectionSettings(final Collection<IConnectionSetting> snmpManagementAgentSettings) {
        // Clearing first keeps credentials from an earlier call from surviving for a protocol
        // absent from the new collection; enable flags are only ever set to true here and are not
        // reset.
        clearConnectionSettings();
        // A null collection leaves all credentials null and the timeout and retry count at 0.
        if (snmpManagementAgentSettings != null) {
            for (IConnectionSetting setting : snmpManagementAgentSettings) {
                if(setting instanceof ISnmpV1ConnectionSetting){
                    snmpV2Enabled = true;
                    ISnmpV1ConnectionSetting sV1ConnectionSetting = (ISnmpV1ConnectionSetting)setting;
                    snmpV12ReadCommunity = sV1ConnectionSetting.getGetCommunityName();
                    snmpV12WrtieCommunity = sV1ConnectionSetting.getSetCommunityName();
                    // Timeout and retry count are overwritten by any later SNMP element: a v1
                    // element with timeout 5 followed by a v3 element with timeout 10 leaves
                    // snmpTimeout at 10 for both versions, and the order depends on the
                    // collection's iteration.
                    snmpRetryCount = sV1ConnectionSetting.getRetryCount();
                    snmpTimeout  = sV1ConnectionSetting.getTimeOutValue();
                }
                // Checked separately rather than with else, so one element implementing several
                // setting interfaces fills every matching group of fields.
                if(setting instanceof ISnmpV3ConnectionSetting){
                    snmpV3Enabled = true;
                    ISnmpV3ConnectionSetting sV3ConnectionSetting = (ISnmpV3ConnectionSetting)setting;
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
                // Any ITcpIpConnectionSetting fills the sws fields, not only HttpConnectionSetting
                // instances.
                if(setting instanceof ITcpIpConnectionSetting){
                    swsEnabled = true;
                    ITcpIpConnectionSetting tcpIpConnectionSetting = (ITcpIpConnectionSetting)setting;
                    swsLogin = tcpIpConnectionSetting.getUserName();
                    swsPassword = tcpIpConnectionSetting.getPassword();
                }
            }
        }
    }
    
    /**
     * Erases only the two community names; timeout and retry count stay because the v3 setting
     * uses them too.
     */
    private void clearV12ConnectionSettings(){
        snmpV12ReadCommunity = null;
        snmpV12WrtieCommunity = null;
    }
    
    /**
     * Erases the v3 credentials and modes but keeps the shared timeout and retry count.
     */
    private void clearV3ConnectionSettings(){
        snmpV3AuthPassword = null;
        snmpV3AuthProtocol = null;
        snmpV3ContextName = null;
        snmpV3UserName = null;
        snmpV3PrivProticol = null;
        snmpV3PrivPassword = null;
        snmpV3SecurityMode = null;
    }
    
    private void clearHttpConnectionSettings(){
        swsLogin = null;
        swsPassword = null;
    }
    
    /**
     * Resets all credentials plus timeout and retry count; enable flags, default flags, discovery
     * flags and remoteSiteId are left as they are.
     */
    private void clearConnectionSettings(){
        clearV12ConnectionSettings();
        clearV3ConnectionSettings();
        clearHttpConnectionSettings();
        snmpTimeout = 0;
        snmpRetryCount = 0;
    }

    public Boolean getDefaultV1V2ConnectionSettingsUsed() {
        return defaultV1V2ConnectionSettingsUsed;
    }

    public void setDefaultV1V2ConnectionSettingsUsed(
            Boolean defaultV1V2ConnectionSettingsUsed) {
        // Only TRUE erases the stored community names; false or null keeps them. Calling
        // setSnmpV12ReadCommunity("x") and then this setter with true leaves the community null,
        // while the reverse order keeps "x".
        if(Boolean.TRUE.equals(defaultV1V2ConnectionSettingsUsed)){
            clearV12ConnectionSettings();
        }
        this.defaultV1V2ConnectionSettingsUsed = defaultV1V2ConnectionSettingsUsed;
    }

    public Boolean getDefaultV3ConnectionSettingsUsed() {
        return defaultV3ConnectionSettingsUsed;
    }

    public void setDefaultV3ConnectionSettingsUsed(
            Boolean defaultV3ConnectionSettingsUsed) {
        // Same rule as the V1V2 setter: TRUE erases every v3 credential and mode field before the
        // flag is stored.
        if(Boolean.TRUE.equals(defaultV3ConnectionSettingsUsed)){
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
        
    public Boolean getDefaultHttpConnectionSettingsUsed() {
        return defaultHttpConnectionSettingsUsed;
    }

    /**
     * Unlike the V1V2 and V3 setters, this one clears nothing, so sws login and password survive
     * when the flag is set to TRUE.
     */
    public void setDefaultHttpConnectionSettingsUsed(
            Boolean defaultHttpConnectionSettingsUsed) {
        this.defaultHttpConnectionSettingsUsed = defaultHttpConnectionSettingsUsed;
    }

    public Boolean getSwsEnabled() {
        return swsEnabled;
    }

    /**
     * This flag alone decides whether getConnectionSettings includes an HttpConnectionSetting.
     */
    public void setSwsEnabled(Boolean swsEnabled) {
        this.swsEnabled = swsEnabled;
    }

    public String getSwsLogin() {
        return swsLogin;
    }

    public void setSwsLogin(String swsLogin) {
        this.swsLogin = swsLogin;
    }

    public String getSwsPassword() {
        return swsPassword;
    }

    public void setSwsPassword(String swsPassword) {
        this.swsPassword = swsPassword;
    }
    
}
