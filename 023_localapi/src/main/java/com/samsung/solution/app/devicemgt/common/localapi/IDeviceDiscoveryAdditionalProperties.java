package com.samsung.solution.app.devicemgt.common.localapi;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Additional properties for device discovery action.
 */
public interface IDeviceDiscoveryAdditionalProperties {
	
	/**
	 * Holds one of the discovery algorithm markers declared below, such as SLP_DISCOVERY_ALGORITHM
	 * or MDNS_DISCOVERY_ALGORITHM.
	 */
	IProperty<String> retryDiscoveryAlgorithm = new PropertyImpl<String>("retryDiscoveryAlgorithm");
	/**
	 * A boxed Long, so an absent LDAP configuration reads as null rather than zero.
	 */
	IProperty<Long> ldapConfigId = new PropertyImpl<Long>("LdapConfigId");
    IProperty<String> csvFileName = new PropertyImpl<String>("CsvFileName");
    /**
     * Hosts are passed as a Collection of strings; an empty collection gives the host list nothing
     * to probe.
     */
    IProperty<Collection<String>> hostListCollection = new PropertyImpl<Collection<String>>("HostListDiscoveryIps");
    
    /**
     * <p>If true, use default SnmpV1V2 settings.</p>
     */
    IProperty<Boolean> defaultSnmpV1V2ConnectionSettingsUsed = new PropertyImpl<Boolean>("deviceDefaultSnmpV1V2ConnectionSettingsUsed");
    
    /**
     * <p>If true, use default SnmpV3 settings.</p>
     */
    IProperty<Boolean> defaultSnmpV3ConnectionSettingsUsed = new PropertyImpl<Boolean>("deviceDefaultSnmpV3ConnectionSettingsUsed");
    
    /**
     * <p>If true, use default EWS settings.</p>
     */
    IProperty<Boolean> defaultEwsConnectionSettingsUsed = new PropertyImpl<Boolean>("deviceDefaultEwsConnectionSettingsUsed");
    
    /**
     * <p>If true, use default Local settings.</p>
     */
    IProperty<Boolean> defaultLocalConnectionSettingsUsed = new PropertyImpl<Boolean>("deviceDefaultLocalConnectionSettingsUsed");
    
    /**
     * The key string is "deviceTcpIpConnectionSetting" even though the field is named for EWS;
     * lookups go by the string.
     */
    IProperty<ITcpIpConnectionSetting> ewsConnectionSettings =
    		new PropertyImpl<ITcpIpConnectionSetting>("deviceTcpIpConnectionSetting");

    /**
     * <p>Track id of the common passive discovery task.</p>
     */
    Long PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID = -100500L;

    /**
     * <p>Marks the SLP discovery algorithm.</p>
     */
    String SLP_DISCOVERY_ALGORITHM = "SLP_DISCOVERY_ALGORITHM";

    /**
     * <p>Marks the MDNS discovery algorithm.</p>
     */
    String MDNS_DISCOVERY_ALGORITHM = "MDNS_DISCOVERY_ALGORITHM";
}
