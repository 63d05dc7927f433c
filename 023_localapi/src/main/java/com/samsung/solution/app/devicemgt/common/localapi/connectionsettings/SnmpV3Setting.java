/*
 * Holds one device's SNMPv3 connection parameters as a mutable bean behind
 * ISnmpV3ConnectionSetting: host, context, user name, authentication and privacy protocols with
 * their passwords, security mode, retry count, timeout, and SNMP and trap switches. Instances are
 * built empty, copied from any implementation of the interface, or filled from explicit credential
 * values, and are then adjusted through setters. The two-argument copy constructor also records a
 * managed domain resource id through the inherited setter.
 */
package com.samsung.solution.app.devicemgt.common.localapi.connectionsettings;

import net.obsalio.ext.types.ISnmpV3ConnectionSetting;

public class SnmpV3Setting extends ConnectionSetting implements ISnmpV3ConnectionSetting {
	private static final long serialVersionUID = 8475008426105470755L;

	private String hostName;
	private String contextName;
	private String userName;
	
	private String privatePassword;
	private SnmpV3PrivacyProtocolEnum privacyProtocol;
	
	private String authenticationPassword;
	private SnmpV3AuthProtocolEnum authenticationProtocol;
	
	private SnmpV3SecurityModeEnum securityMode;
	
	/**
	 * Retry count and timeout accept any int with no range check, and no units are fixed here.
	 */
	private int retryCount;
	private int timeOutValue;
	
	private boolean snmpEnabled;
	private boolean trapsEnabled;
	
	public SnmpV3Setting() {
	}
	
	/**
	 * Copies the fields first, then sets the resource id. A null source still gets the id, with
	 * every other field left at its default.
	 */
	public SnmpV3Setting(ISnmpV3ConnectionSetting snmpV3Setting, Long managedDomainResourceId) {
		this(snmpV3Setting);
		setManagedDomainResourceId(managedDomainResourceId);
	}
	
	/**
	 * A null source gives the same state as the no-argument constructor: null references, zero
	 * retry count and timeout, and both flags false. The host is read through getHostId() because
	 * the interface exposes it under that name.
	 */
	public SnmpV3Setting(ISnmpV3ConnectionSetting snmpV3Setting) {
		if (snmpV3Setting != null) {
			authenticationPassword = snmpV3Setting.getAuthenticationPassword();
			authenticationProtocol = snmpV3Setting.getAuthenticationProtocol();
			contextName = snmpV3Setting.getContextName();
			privacyProtocol = snmpV3Setting.getPrivacyProtocol();
			privatePassword = snmpV3Setting.getPrivatePassword();
			securityMode = snmpV3Setting.getSecurityMode();
			userName = snmpV3Setting.getUserName();
			retryCount = snmpV3Setting.getRetryCount();
			timeOutValue = snmpV3Setting.getTimeOutValue();
			snmpEnabled = snmpV3Setting.isSnmpEnabled();
			trapsEnabled = snmpV3Setting.isTrapsEnabled();
			hostName = snmpV3Setting.getHostId();
		}
	}
	
	/**
	 * Retry count, timeout and both enable flags are not parameters here, so they stay at 0 and
	 * false until their setters are called.
	 */
	public SnmpV3Setting(SnmpV3AuthProtocolEnum authProtocolEnum, SnmpV3PrivacyProtocolEnum privacyProtocolEnum, SnmpV3SecurityModeEnum securityMode,
			String authenticationPassword, String userName,	String contextName, String privatePassword, String hostName) {
		this.hostName = hostName;
		this.authenticationProtocol = authProtocolEnum;
		this.privacyProtocol = privacyProtocolEnum;
		this.securityMode = securityMode;
		
		this.authenticationPassword = authenticationPassword;
		this.userName = userName;
		this.contextName = contextName;
		this.privatePassword = privatePassword;
	}

	@Override
	public String getAuthenticationPassword() {
		return authenticationPassword;
	}

	@Override
	public SnmpV3AuthProtocolEnum getAuthenticationProtocol() {
		return authenticationProtocol;
	}

	@Override
	public String getContextName() {
		return contextName;
	}

	@Override
	public SnmpV3PrivacyProtocolEnum getPrivacyProtocol() {
		return privacyProtocol;
	}

	@Override
	public String getPrivatePassword() {
		return privatePassword;
	}

	@Override
	public SnmpV3SecurityModeEnum getSecurityMode() {
		return securityMode;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	public void setAuthenticationPassword(String password) {
		this.authenticationPassword = password;		
	}

	public void setAuthenticationProtocol(SnmpV3AuthProtocolEnum protocol) {
		this.authenticationProtocol = protocol;	
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;	
	}

	public void setPrivacyProtocol(SnmpV3PrivacyProtocolEnum protocol) {
		this.privacyProtocol = protocol;	
	}

	public void setPrivatePassword(String password) {
		this.privatePassword = password;
	}

	public void setSecurityMode(SnmpV3SecurityModeEnum mode) {
		this.securityMode = mode;		
	}

	public void setUserName(String userName) {
		this.userName = userName;		
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	@Override
	public int getTimeOutValue() {
		return timeOutValue;
	}

	public void setTimeOutValue(int timeOutValue) {
		this.timeOutValue = timeOutValue;
	}

	public boolean isSnmpEnabled() {
		return snmpEnabled;
	}

	public void setSnmpEnabled(boolean snmpEnabled) {
		this.snmpEnabled = snmpEnabled;
	}

	public boolean isTrapsEnabled() {
		return trapsEnabled;
	}

	public void setTrapsEnabled(boolean trapsEnabled) {
		this.trapsEnabled = trapsEnabled;
	}


	/**
	 * The interface's host id is backed by the hostName field, so getHostId() and setHostId() read
	 * and write the same value the constructors fill.
	 */
	@Override
	public String getHostId() {
		return hostName;
	}

	@Override
	public void setHostId(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Returns the interface's fully qualified name, not this class's, so every instance and
	 * subclass reports the same string.
	 */
	@Override
	public String getConnectionSettingsInterfaceName() {
		return ISnmpV3ConnectionSetting.class.getName();
	}
}
