/*
 * Declares how discovery connection settings move between forms. Algorithm settings are written
 * from a property collection together with a saved DeviceConnectionSettingsDto. A task's default
 * settings are written from DiscoveryTaskSpiProperties for a managed domain, and a
 * DeviceConnectionSettingsDto is read back from the same two inputs. The remaining getters each
 * return one kind of default setting for a managed domain: SNMP v1/v2, SNMP v3, local and EWS.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery;

import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DeviceConnectionSettingsDto;
import com.samsung.solution.app.devicemgt.central.localapi.discovery.model.DiscoveryTaskSpiProperties;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpV1ConnectionSetting;
import net.obsalio.ext.types.ISnmpV3ConnectionSetting;
import net.obsalio.ext.types.ITcpIpConnectionSetting;
import net.obsalio.listing.ListingException;

public interface IDiscoveryConnectionSettingsProcessor {
    void writeAlgorithmConnectionSettingsInfo(Collection<IProperty<?>> properties, DeviceConnectionSettingsDto savedDto) throws DeviceManagementException;

    /**
     * Writing and reading task settings can also throw ListingException, which the default-setting
     * getters do not declare.
     */
    void writeTaskDefaultConnectionSettings(DiscoveryTaskSpiProperties properties, Long managedDomainResourceId) throws DeviceManagementException, ListingException;

    DeviceConnectionSettingsDto readDeviceConnectionSettingsDto(DiscoveryTaskSpiProperties properties, Long managedDomainResourceId) throws ListingException, DeviceManagementException;

    /**
     * The SNMP v1/v2 default is typed as ISnmpV1ConnectionSetting; there is no separate v2 type
     * here.
     */
    ISnmpV1ConnectionSetting getDefaultSnmpV12ConnectionSettings(Long managedDomainId) throws DeviceManagementException;

    ISnmpV3ConnectionSetting getDefaultSnmpV3ConnectionSettings(Long managedDomainId) throws DeviceManagementException;

    ILocalDeviceConnectionSetting getDefaultLocalConnectionSettings(Long managedDomainId) throws DeviceManagementException;

    ITcpIpConnectionSetting getDefaultEwsConnectionSettings(Long managedDomainId) throws DeviceManagementException;
}
