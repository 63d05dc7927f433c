/*
 * Holds one device's connection settings as flat fields and converts them to and from the
 * per-protocol setting objects used for SNMP v1/v2, SNMP v3, TCP/IP (HTTP) and local device
 * access. Instances are filled from a DiscoveryTemplate, from an IDevice, or straight from a
 * collection of IConnectionSetting objects, or field by field through the setters.
 * getAllConnectionSettings rebuilds setting objects only for the protocols whose enabled flag is
 * TRUE. getAllConnectionSettingsIgnoringEnabled rebuilds all of them. getPropertiesWithDefaults
 * turns the four default-usage flags into Boolean device properties. The SNMP timeout and retry
 * count are shared by every SNMP version, so one pair of values serves v1, v2 and v3 alike.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import com.samsung.solution.app.devicemgt.common.localapi.IDeviceDiscoveryAdditionalProperties;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.HttpConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.LocalDeviceConnectionSetting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV1Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV2Setting;
import com.samsung.solution.app.devicemgt.common.localapi.connectionsettings.SnmpV3Setting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV2ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3AuthProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3PrivacyProtocolEnum;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum;
import net.obsalio.ext.types.ITcpIpConnectionSetting;

/**
 *This class represents DTO for connection settings for specific device.
 */
public class DeviceConnectionSettingsDto {
	
	/** Id of the managed domain the device belongs to. */
	private Long managedDomainResourceId;
		
	/** Site manager of the selected device */
	private String siteManager;

	/** Read community in case of Snmp V1/V2c. */
	private String snmpV12ReadCommunity;

	/** Write community in case of Snmp V1/V2c. */
	private String snmpV12WriteCommunity;

	// SNMP V3 Settings

	/** Context name in case of SnmpV3. */
	private String snmpV3ContextName;

	/** User name for Snmp V3. */
	private String snmpV3UserName;

	/** Security mode in case of SnmpV3. */
	private SnmpV3SecurityModeEnum snmpV3SecurityMode;

	/** Authentication protocol in case of SnmpV3. */
	private SnmpV3AuthProtocolEnum snmpV3AuthProtocol;

	/** Authentication password in case of SnmpV3. */
	private String snmpV3AuthPassword;

	/** Privacy protocol in case of SnmpV3. */
	private SnmpV3PrivacyProtocolEnum snmpV3PrivProtocol;

	/** Private password in case of SnmpV3. */
	private String snmpV3PrivPassword;

	/** User name for a secured web server. */
	private String swsLogin;

	/** Password for a secured web server. */
	private String swsPassword;

	/** Port number for a secured web server. */
	private int swsPort;
	
	/** Timeout for an SNMP entry. */
	private int snmpTimeout;

	/** Retry count for an SNMP entry. */
	private int snmpRetryCount;
	
	/**
	 * Not filled by any constructor; it changes only through setHostName.
	 */
	private String hostName;
	
	/**
	 * Credentials read from an ILocalDeviceConnectionSetting's Windows account fields and written
	 * back into a LocalDeviceConnectionSetting.
	 */
	private String localDeviceLogin;
	private String localDevicePassword;
	
	/**
	 * Default-usage flags are nullable. getPropertiesWithDefaults treats null the same as false,
	 * so each one still produces a property with value false.
	 */
	private Boolean defaultSnmpV12ConnectionSettingsUsed;
	private Boolean defaultSnmpV3ConnectionSettingsUsed;
	private Boolean defaultEwsConnectionSettingsUsed;
	private Boolean defaultLocalConnectionSettingsUsed;
	
	/**
	 * Enabled flags decide which setting objects getAllConnectionSettings emits. The collection
	 * constructor only ever sets them to true, so a protocol that is absent stays null, and null
	 * counts as disabled.
	 */
	private Boolean swsEnabled;
	private Boolean snmpV1V2Enabled;
	private Boolean snmpV3Enabled;
	private Boolean localWmiDeviceEnabled;
	
	/**
	 * Set to 1, 2 or 3 by the collection constructor, matching the SNMP setting type last seen. It
	 * stays 0 when no SNMP setting was present. getAllConnectionSettings does not read it.
	 */
	private int snmpVersion;
	
	/**
	 * Leaves every reference field null, the ints at 0, and every protocol disabled until setters
	 * are called.
	 */
	public DeviceConnectionSettingsDto() {
	}
	
	/**
	 * Copies the template's values one for one. siteManager and hostName are not part of the
	 * template and stay null.
	 */
	public DeviceConnectionSettingsDto(DiscoveryTemplate template) {
		
		this.managedDomainResourceId = template.getManagedDomainResourceId();
		this.snmpV3SecurityMode = template.getSnmpV3SecurityMode();
		this.snmpV3AuthProtocol = template.getSnmpV3AuthProtocol();
		this.snmpV3PrivProtocol = template.getSnmpV3PrivProtocol();
		
		this.defaultEwsConnectionSettingsUsed = template.getDefaultEwsConnectionSettingsUsed();
		this.defaultSnmpV12ConnectionSettingsUsed = template.getDefaultSnmpV12ConnectionSettingsUsed();
		this.defaultSnmpV3ConnectionSettingsUsed = template.getDefaultSnmpV3ConnectionSettingsUsed();
		this.defaultLocalConnectionSettingsUsed = template.getDefaultLocalConnectionSettingsUsed();
		
		this.swsEnabled = template.getSwsEnabled();
		this.snmpV1V2Enabled = template.getSnmpV1V2Enabled();
		this.snmpV3Enabled = template.getSnmpV3Enabled();
		this.localWmiDeviceEnabled = template.getLocalWmiDeviceEnabled();

		this.localDeviceLogin = template.getLocalDeviceLogin();
		this.localDevicePassword = template.getLocalDevicePassword();
		this.snmpV12ReadCommunity = template.getSnmpV12ReadCommunity();
		this.snmpV12WriteCommunity = template.getSnmpV12WriteCommunity();
		this.snmpV3ContextName = template.getSnmpV3ContextName();
		this.snmpV3UserName = template.getSnmpV3UserName();
		this.snmpV3AuthPassword = template.getSnmpV3AuthPassword();
		this.snmpV3PrivPassword = template.getSnmpV3PrivPassword();
		// The template's SNMP version and the sws port, timeout and retry values are stored as
		// primitive ints in this object.
		this.snmpVersion = template.getSnmpVersion();
		this.swsLogin = template.getSwsLogin();
		this.swsPassword = template.getSwsPassword();
		this.swsPort = template.getSwsPort();
		this.snmpTimeout = template.getSnmpTimeout();
		this.snmpRetryCount = template.getSnmpRetryCount();
	}
	
	/**
	 * Builds the protocol fields from the device's connection settings, then takes the four
	 * default-usage flags from the device's additional properties instead.
	 */
	public DeviceConnectionSettingsDto(IDevice device) {
		this(device.getManagedDomainResourceId(), device.getAllConnectionSettings());

		// These assignments run after the delegated constructor, which never sets these flags, so
		// the device properties are their only source here.
		this.defaultSnmpV12ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed);
		this.defaultSnmpV3ConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed);
		this.defaultEwsConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed);
		this.defaultLocalConnectionSettingsUsed = device.getPropertyValue(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed);
	}
	
	/**
	 * Scans the settings once and copies each recognised type into the matching flat fields. With
	 * a null collection only the domain id is stored, and all enabled flags stay null.
	 */
	public DeviceConnectionSettingsDto(Long managedDomainResourceId, Collection<IConnectionSetting> deviceConnectionSettings) {

		this.managedDomainResourceId = managedDomainResourceId;
		
		if (deviceConnectionSettings != null) {
	
			// Later entries overwrite earlier ones. For example, a v2 setting with timeout 5
			// followed by a v3 setting with timeout 10 leaves snmpTimeout at 10 and snmpVersion at
			// 3, since the three SNMP branches share these fields.
			for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
				
				// The else-if chain sends each object into at most one branch, and types matching
				// none are ignored. The v2 test comes first, so an object implementing both the v2
				// and v1 interfaces is recorded as version 2.
				if (connectionSetting instanceof ISnmpV2ConnectionSetting) {
					
					snmpV1V2Enabled = true;
					ISnmpV2ConnectionSetting snmpInformation = (ISnmpV2ConnectionSetting) connectionSetting; 
					this.snmpV12ReadCommunity = snmpInformation.getGetCommunityName();
					this.snmpV12WriteCommunity = snmpInformation.getSetCommunityName();				
					// The timeout and retry count go into the shared fields used by every SNMP
					// version when settings are rebuilt.
					snmpTimeout = snmpInformation.getTimeOutValue();
					snmpRetryCount = snmpInformation.getRetryCount();
					snmpVersion=2;					
				}
				else if (connectionSetting instanceof ISnmpV1ConnectionSetting) {
					
					snmpV1V2Enabled = true;
					ISnmpV1ConnectionSetting snmpInformation = (ISnmpV1ConnectionSetting) connectionSetting; 
					this.snmpV12ReadCommunity = snmpInformation.getGetCommunityName();
					this.snmpV12WriteCommunity = snmpInformation.getSetCommunityName();				
					snmpTimeout = snmpInformation.getTimeOutValue();
					snmpRetryCount = snmpInformation.getRetryCount();
					snmpVersion=1;					
				}
				else if (connectionSetting instanceof ISnmpV3ConnectionSetting) {
					
					snmpV3Enabled = true;
					ISnmpV3ConnectionSetting snmpInformation = (ISnmpV3ConnectionSetting) connectionSetting; 
					this.snmpV3AuthPassword = snmpInformation.getAuthenticationPassword();
					this.snmpV3AuthProtocol = snmpInformation.getAuthenticationProtocol();
					this.snmpV3ContextName = snmpInformation.getContextName();
					this.snmpV3PrivPassword = snmpInformation.getPrivatePassword();
					this.snmpV3PrivProtocol = snmpInformation.getPrivacyProtocol();
					this.snmpV3SecurityMode = snmpInformation.getSecurityMode();
					this.snmpV3UserName = snmpInformation.getUserName();
					snmpTimeout = snmpInformation.getTimeOutValue();
					snmpRetryCount = snmpInformation.getRetryCount();					
					snmpVersion=3;	
				}
				else if (connectionSetting instanceof ITcpIpConnectionSetting) {
					
					swsEnabled = true;
					ITcpIpConnectionSetting httpInformation = (ITcpIpConnectionSetting) connectionSetting;
					this.swsLogin = httpInformation.getUserName();
					this.swsPassword = httpInformation.getPassword();
					this.swsPort = httpInformation.getPort();									
				}
				else if (connectionSetting instanceof ILocalDeviceConnectionSetting) {
					
					localWmiDeviceEnabled = true;
					ILocalDeviceConnectionSetting wmiInformation = (ILocalDeviceConnectionSetting) connectionSetting;
					this.localDeviceLogin = wmiInformation.getWindowsAccountUserName();
					this.localDevicePassword = wmiInformation.getWindowsAccountPassword();			
				}
			}
		}
	}
	/**
	 * @return the managedDomainResourceId
	 */
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	/**
	 * @param managedDomainResourceId the managedDomainResourceId to set
	 */
	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}
	
	/**
	 * @return the siteManager
	 */
	public String getSiteManager() {
		// No constructor fills this field; only setSiteManager changes it.
		return siteManager;
	}

	/**
	 * @param siteManager the siteManager to set
	 */
	public void setSiteManager(String siteManager) {
		this.siteManager = siteManager;
	}
	/**
	 * @return the snmpV12ReadCommunity
	 */
	public String getSnmpV12ReadCommunity() {
		return snmpV12ReadCommunity;
	}

	/**
	 * @param snmpV12ReadCommunity the snmpV12ReadCommunity to set
	 */
	public void setSnmpV12ReadCommunity(String snmpV12ReadCommunity) {
		this.snmpV12ReadCommunity = snmpV12ReadCommunity;
	}

	/**
	 * @return the snmpV12WriteCommunity
	 */
	public String getSnmpV12WriteCommunity() {
		return snmpV12WriteCommunity;
	}

	/**
	 * @param snmpV12WriteCommunity the snmpV12WriteCommunity to set
	 */
	public void setSnmpV12WriteCommunity(String snmpV12WriteCommunity) {
		this.snmpV12WriteCommunity = snmpV12WriteCommunity;
	}

	/**
	 * @return the snmpV3ContextName
	 */
	public String getSnmpV3ContextName() {
		return snmpV3ContextName;
	}

	/**
	 * @param snmpV3ContextName the snmpV3ContextName to set
	 */
	public void setSnmpV3ContextName(String snmpV3ContextName) {
		this.snmpV3ContextName = snmpV3ContextName;
	}

	/**
	 * @return the snmpV3UserName
	 */
	public String getSnmpV3UserName() {
		return snmpV3UserName;
	}

	/**
	 * @param snmpV3UserName the snmpV3UserName to set
	 */
	public void setSnmpV3UserName(String snmpV3UserName) {
		this.snmpV3UserName = snmpV3UserName;
	}

	/**
	 * @return the snmpV3SecurityMode
	 */
	public SnmpV3SecurityModeEnum getSnmpV3SecurityMode() {
		return snmpV3SecurityMode;
	}

	/**
	 * @param snmpV3SecurityMode the snmpV3SecurityMode to set
	 */
	public void setSnmpV3SecurityMode(SnmpV3SecurityModeEnum snmpV3SecurityMode) {
		this.snmpV3SecurityMode = snmpV3SecurityMode;
	}

	/**
	 * @return the snmpV3AuthProtocol
	 */
	public SnmpV3AuthProtocolEnum getSnmpV3AuthProtocol() {
		return snmpV3AuthProtocol;
	}

	/**
	 * @param snmpV3AuthProtocol the snmpV3AuthProtocol to set
	 */
	public void setSnmpV3AuthProtocol(SnmpV3AuthProtocolEnum snmpV3AuthProtocol) {
		this.snmpV3AuthProtocol = snmpV3AuthProtocol;
	}

	/**
	 * @return the snmpV3AuthPassword
	 */
	public String getSnmpV3AuthPassword() {
		return snmpV3AuthPassword;
	}

	/**
	 * @param snmpV3AuthPassword the snmpV3AuthPassword to set
	 */
	public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
		this.snmpV3AuthPassword = snmpV3AuthPassword;
	}

	/**
	 * @return the snmpV3PrivPassword
	 */
	public String getSnmpV3PrivPassword() {
		return snmpV3PrivPassword;
	}

	/**
	 * @param snmpV3PrivPassword the snmpV3PrivPassword to set
	 */
	public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
		this.snmpV3PrivPassword = snmpV3PrivPassword;
	}

	/**
	 * @return the snmpTimeout
	 */
	public int getSnmpTimeout() {
		return snmpTimeout;
	}

	/**
	 * @param snmpTimeout the snmpTimeout to set
	 */
	public void setSnmpTimeout(int snmpTimeout) {
		this.snmpTimeout = snmpTimeout;
	}

	/**
	 * @return the snmpRetryCount
	 */
	public int getSnmpRetryCount() {
		return snmpRetryCount;
	}

	/**
	 * @param snmpRetryCount the snmpRetryCount to set
	 */
	public void setSnmpRetryCount(int snmpRetryCount) {
		this.snmpRetryCount = snmpRetryCount;
	}

	/**
	 * @return the swsLogin
	 */
	public String getSwsLogin() {
		return swsLogin;
	}

	/**
	 * @param swsLogin the swsLogin to set
	 */
	public void setSwsLogin(String swsLogin) {
		this.swsLogin = swsLogin;
	}

	/**
	 * @return the swsPassword
	 */
	public String getSwsPassword() {
		return swsPassword;
	}

	/**
	 * @param swsPassword the swsPassword to set
	 */
	public void setSwsPassword(String swsPassword) {
		this.swsPassword = swsPassword;
	}

	/**
	 * @return the swsPort
	 */
	public int getSwsPort() {
		// Stays 0 when no TCP/IP setting was read and no value was set.
		return swsPort;
	}

	/**
	 * @param swsPort the swsPort to set
	 */
	public void setSwsPort(int swsPort) {
		this.swsPort = swsPort;
	}
	/**
	 * Holds the value the collection constructor derived, or whatever the template or setter
	 * supplied. Nothing else in this class reads it.
	 */
	public int getSnmpVersion() {
		return snmpVersion;
	}

	public void setSnmpVersion(int snmpVersion) {
		this.snmpVersion = snmpVersion;
	}

	/**
	 * Returns a new list in the fixed order v1, v2, v3, HTTP, local, with at most five entries. An
	 * entry appears only for a protocol whose flag is Boolean.TRUE, and the list is empty when
	 * every flag is null or false.
	 */
	public Collection<IConnectionSetting> getAllConnectionSettings() {
		
		Collection<IConnectionSetting> allConnectionSettings = new ArrayList<IConnectionSetting>();
		
		// Boolean.TRUE.equals avoids unboxing, so a null flag is skipped instead of throwing.
		if (Boolean.TRUE.equals(snmpV1V2Enabled)) {	  		
		  	  		
	  		// One flag covers both versions, so two objects with identical community, timeout and
	  		// retry values are emitted regardless of snmpVersion. For example, enabled v1/v2 plus
	  		// enabled v3 yields three SNMP entries.
	  		SnmpV1Setting newSnmpV1Setting = new SnmpV1Setting();
	  		newSnmpV1Setting.setGetCommunityName(getSnmpV12ReadCommunity());
	  		newSnmpV1Setting.setSetCommunityName(getSnmpV12WriteCommunity());
	  		newSnmpV1Setting.setTimeOutValue(getSnmpTimeout());
	  		newSnmpV1Setting.setRetryCount(getSnmpRetryCount());
	  		// Traps and SNMP are switched on for every rebuilt SNMP setting, whatever the source
	  		// objects held.
	  		newSnmpV1Setting.setTrapsEnabled(true);
	  		newSnmpV1Setting.setSnmpEnabled(true);
	
	  		allConnectionSettings.add(newSnmpV1Setting);
	  		
	  		SnmpV2Setting newSnmpV2Setting = new SnmpV2Setting();
	  		newSnmpV2Setting.setGetCommunityName(getSnmpV12ReadCommunity());
	  		newSnmpV2Setting.setSetCommunityName(getSnmpV12WriteCommunity());
	  		newSnmpV2Setting.setTimeOutValue(getSnmpTimeout());
	  		newSnmpV2Setting.setRetryCount(getSnmpRetryCount());
	  		newSnmpV2Setting.setTrapsEnabled(true);
	  		newSnmpV2Setting.setSnmpEnabled(true);
	
	  		allConnectionSettings.add(newSnmpV2Setting);			
		}

		// The v3 object also takes the shared timeout and retry count, which may have come from a
		// v1/v2 source in the constructor.
		if (Boolean.TRUE.equals(snmpV3Enabled)) {
			
	  		SnmpV3Setting newSnmpV3Setting = new SnmpV3Setting();
	  		newSnmpV3Setting.setAuthenticationPassword(getSnmpV3AuthPassword());
	  		newSnmpV3Setting.setAuthenticationProtocol(getSnmpV3AuthProtocol());
	  		newSnmpV3Setting.setContextName(getSnmpV3ContextName());
	  		newSnmpV3Setting.setPrivacyProtocol(getSnmpV3PrivProtocol());
	  		newSnmpV3Setting.setPrivatePassword(getSnmpV3PrivPassword());
	  		newSnmpV3Setting.setSecurityMode(getSnmpV3SecurityMode());
	  		newSnmpV3Setting.setUserName(getSnmpV3UserName());
	  		newSnmpV3Setting.setTimeOutValue(getSnmpTimeout());
	  		newSnmpV3Setting.setRetryCount(getSnmpRetryCount());	  		
	  		newSnmpV3Setting.setTrapsEnabled(true);
	  		newSnmpV3Setting.setSnmpEnabled(true);
	  		
	  		allConnectionSettings.add(newSnmpV3Setting);			
		}
  
		// The HTTP setting carries only user name, password and port. A port that was never set is
		// passed as 0.
		if (Boolean.TRUE.equals(swsEnabled)) {
			
  			HttpConnectionSetting httpWebServerConnectionSetting = new HttpConnectionSetting();
  			httpWebServerConnectionSetting.setUserName(getSwsLogin());
  			httpWebServerConnectionSetting.setPassword(getSwsPassword());
  			httpWebServerConnectionSetting.setPort(getSwsPort());
  			
  			allConnectionSettings.add(httpWebServerConnectionSetting);
		}
		
		// Null login or password values are passed through unchanged to the new setting.
		if (Boolean.TRUE.equals(localWmiDeviceEnabled)) {
			
			LocalDeviceConnectionSetting currentLocalDeviceConnectionSetting = new LocalDeviceConnectionSetting();
			currentLocalDeviceConnectionSetting.setWindowsAccountUserName(getLocalDeviceLogin());
			currentLocalDeviceConnectionSetting.setWindowsAccountPassword(getLocalDevicePassword());
			
			allConnectionSettings.add(currentLocalDeviceConnectionSetting);
		}
		
		return allConnectionSettings;
	}
	
	public SnmpV3PrivacyProtocolEnum getSnmpV3PrivProtocol() {
		return snmpV3PrivProtocol;
	}

	public void setSnmpV3PrivProtocol(SnmpV3PrivacyProtocolEnum snmpV3PrivProtocol) {
		this.snmpV3PrivProtocol = snmpV3PrivProtocol;
	}

	public Boolean getDefaultEwsConnectionSettingsUsed() {
		return defaultEwsConnectionSettingsUsed;
	}

	public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed) {
		this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
	}

	public Boolean getDefaultSnmpV12ConnectionSettingsUsed() {
		return defaultSnmpV12ConnectionSettingsUsed;
	}

	public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed) {
		this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
	}

	public Boolean getDefaultSnmpV3ConnectionSettingsUsed() {
		return defaultSnmpV3ConnectionSettingsUsed;
	}

	public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed) {
		this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
	}

	public Boolean getDefaultLocalConnectionSettingsUsed() {
		return defaultLocalConnectionSettingsUsed;
	}

	public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed) {
		this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
	}

	public Boolean getSwsEnabled() {
		return swsEnabled;
	}

	public void setSwsEnabled(Boolean swsEnabled) {
		this.swsEnabled = swsEnabled;
	}

	public Boolean getSnmpV1V2Enabled() {
		return snmpV1V2Enabled;
	}

	public void setSnmpV1V2Enabled(Boolean snmpV1V2Enabled) {
		this.snmpV1V2Enabled = snmpV1V2Enabled;
	}

	public Boolean getSnmpV3Enabled() {
		return snmpV3Enabled;
	}

	public void setSnmpV3Enabled(Boolean snmpV3Enabled) {
		this.snmpV3Enabled = snmpV3Enabled;
	}

	public Boolean getLocalWmiDeviceEnabled() {
		return localWmiDeviceEnabled;
	}

	public void setLocalWmiDeviceEnabled(Boolean localWmiDeviceEnabled) {
		this.localWmiDeviceEnabled = localWmiDeviceEnabled;
	}

	public String getLocalDeviceLogin() {
		return localDeviceLogin;
	}

	public void setLocalDeviceLogin(String localDeviceLogin) {
		this.localDeviceLogin = localDeviceLogin;
	}

	public String getLocalDevicePassword() {
		return localDevicePassword;
	}

	public void setLocalDevicePassword(String localDevicePassword) {
		this.localDevicePassword = localDevicePassword;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * Always adds exactly four properties, one per default-usage flag. A flag that is null or
	 * false becomes a property with value false, so the result never reflects a missing value.
	 */
	public Collection<IProperty<Boolean>> getPropertiesWithDefaults() {
		Collection<IProperty<Boolean>> propertyCollection = new HashSet<IProperty<Boolean>>();
		
		// The createPropertyWithValue calls pair each local flag with its constant in
		// IDeviceDiscoveryAdditionalProperties, the same constants the IDevice constructor reads.
		if (Boolean.TRUE.equals(defaultEwsConnectionSettingsUsed)) {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.createPropertyWithValue(true));
		}
		else {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultEwsConnectionSettingsUsed.createPropertyWithValue(false));
		}

		if (Boolean.TRUE.equals(defaultSnmpV12ConnectionSettingsUsed)) {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.createPropertyWithValue(true));
		}
		else {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV1V2ConnectionSettingsUsed.createPropertyWithValue(false));
		}

		if (Boolean.TRUE.equals(defaultSnmpV3ConnectionSettingsUsed)) {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.createPropertyWithValue(true));
		}
		else {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultSnmpV3ConnectionSettingsUsed.createPropertyWithValue(false));
		}

		
		if (Boolean.TRUE.equals(defaultLocalConnectionSettingsUsed)) {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.createPropertyWithValue(true));
		}
		else {
			propertyCollection.add(IDeviceDiscoveryAdditionalProperties.defaultLocalConnectionSettingsUsed.createPropertyWithValue(false));
		}

		
		return propertyCollection;
	}

	/**
	 * Builds the same objects as getAllConnectionSettings but ignores every enabled flag, so it
	 * always returns five entries in the order v1, v2, v3, HTTP, local. Fields that were never
	 * filled are passed as null or 0.
	 */
	public Collection<IConnectionSetting> getAllConnectionSettingsIgnoringEnabled() {

		Collection<IConnectionSetting> allConnectionSettings = new ArrayList<IConnectionSetting>();
		
		// The v1 and v2 objects again share the read/write communities and the common timeout and
		// retry count.
		SnmpV1Setting newSnmpV1Setting = new SnmpV1Setting();
		newSnmpV1Setting.setGetCommunityName(getSnmpV12ReadCommunity());
		newSnmpV1Setting.setSetCommunityName(getSnmpV12WriteCommunity());
		newSnmpV1Setting.setTimeOutValue(getSnmpTimeout());
		newSnmpV1Setting.setRetryCount(getSnmpRetryCount());
		newSnmpV1Setting.setTrapsEnabled(true);
		newSnmpV1Setting.setSnmpEnabled(true);

		allConnectionSettings.add(newSnmpV1Setting);
  		
  		SnmpV2Setting newSnmpV2Setting = new SnmpV2Setting();
  		newSnmpV2Setting.setGetCommunityName(getSnmpV12ReadCommunity());
  		newSnmpV2Setting.setSetCommunityName(getSnmpV12WriteCommunity());
  		newSnmpV2Setting.setTimeOutValue(getSnmpTimeout());
  		newSnmpV2Setting.setRetryCount(getSnmpRetryCount());
  		newSnmpV2Setting.setTrapsEnabled(true);
  		newSnmpV2Setting.setSnmpEnabled(true);

  		allConnectionSettings.add(newSnmpV2Setting);			
		
  		// The v3 entry is emitted even when snmpV3Enabled is null or false, carrying whatever v3
  		// fields are stored.
  		SnmpV3Setting newSnmpV3Setting = new SnmpV3Setting();
  		newSnmpV3Setting.setAuthenticationPassword(getSnmpV3AuthPassword());
  		newSnmpV3Setting.setAuthenticationProtocol(getSnmpV3AuthProtocol());
  		newSnmpV3Setting.setContextName(getSnmpV3ContextName());
  		newSnmpV3Setting.setPrivacyProtocol(getSnmpV3PrivProtocol());
  		newSnmpV3Setting.setPrivatePassword(getSnmpV3PrivPassword());
  		newSnmpV3Setting.setSecurityMode(getSnmpV3SecurityMode());
  		newSnmpV3Setting.setUserName(getSnmpV3UserName());
  		newSnmpV3Setting.setTimeOutValue(getSnmpTimeout());
  		newSnmpV3Setting.setRetryCount(getSnmpRetryCount());	  		
  		newSnmpV3Setting.setTrapsEnabled(true);
  		newSnmpV3Setting.setSnmpEnabled(true);
  		
  		allConnectionSettings.add(newSnmpV3Setting);			
  
  			// The HTTP and local entries are unconditional here as well, unlike the flag-guarded
  			// blocks in getAllConnectionSettings.
  			HttpConnectionSetting httpWebServerConnectionSetting = new HttpConnectionSetting();
  			httpWebServerConnectionSetting.setUserName(getSwsLogin());
  			httpWebServerConnectionSetting.setPassword(getSwsPassword());
  			httpWebServerConnectionSetting.setPort(getSwsPort());
  			
  			allConnectionSettings.add(httpWebServerConnectionSetting);
		
			LocalDeviceConnectionSetting currentLocalDeviceConnectionSetting = new LocalDeviceConnectionSetting();
			currentLocalDeviceConnectionSetting.setWindowsAccountUserName(getLocalDeviceLogin());
			currentLocalDeviceConnectionSetting.setWindowsAccountPassword(getLocalDevicePassword());
			
			allConnectionSettings.add(currentLocalDeviceConnectionSetting);
		
		// The list is newly created on each call, so callers can change it without affecting this
		// object's fields.
		return allConnectionSettings;
	}
	
	
}
