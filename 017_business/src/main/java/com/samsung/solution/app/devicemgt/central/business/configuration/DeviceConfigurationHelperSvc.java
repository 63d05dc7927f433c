/*
 * Supplies fixed property-id sets for device configuration: ids left out of templates, ids not to
 * verify, and an empty set of extra properties to verify. Both id sets are built once as static
 * unmodifiable sets. Every call returns the same instances, so callers share them but cannot
 * change them.
 */
package com.samsung.solution.app.devicemgt.central.business.configuration;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationHelperSvc;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.obsalio.devicemanagement.properties.IDeviceActions;
import net.obsalio.devicemanagement.properties.IDeviceNetworkProperties;
import net.obsalio.devicemanagement.properties.IDeviceProperties;
import net.obsalio.devicemanagement.properties.IDeviceSystemProperties;
import net.obsalio.ext.types.IProperty;

public class DeviceConfigurationHelperSvc implements IDeviceConfigurationHelperSvc {
    /**
     * Three device actions plus host name, IP address and MAC address; returned as the ids not
     * used in templates.
     */
    private static final Set<String> actionPropertiesIds = Collections.unmodifiableSet((new HashSet<String>(Arrays
            .asList(IDeviceActions.Restart.getId(), IDeviceActions.FuserCleaning.getId(),
                    IDeviceActions.OpcCleaning.getId(), IDeviceProperties.HostName.getId(),
                    IDeviceProperties.IpAddress.getId(), IDeviceProperties.MacAddress.getId()))));
    /**
     * Repeats the three action ids and adds color register, IPv4 host address, gateway, subnet
     * mask, domain name and Ethernet speed ids.
     */
    private static final Set<String> unverifiablePropIds = Collections.unmodifiableSet((new HashSet<String>(Arrays
            .asList(IDeviceActions.Restart.getId(), IDeviceActions.FuserCleaning.getId(),
                    IDeviceActions.OpcCleaning.getId(), IDeviceSystemProperties.ColorRegister.getId(),
                    IDevicePropertiesExtended.scmHrNetworkTCPIPv4HostAddress.getId(),
                    IDevicePropertiesExtended.scmHrNetworkTCPIPv4Gateway.getId(),
                    IDevicePropertiesExtended.scmHrNetworkTCPIPv4SubnetMask.getId(),
                    IDeviceNetworkProperties.DomainName.getId(), IDeviceNetworkProperties.EthernetSpeed.getId()))));

    @Override
    public Set<String> getNotForTemplatePropertyIds() {
        return actionPropertiesIds;
    }

    @Override
    public Set<IProperty<?>> getAdditionalPropertyIdsForVerification(final Collection<IProperty<?>> propertiesForCheck) {
        // Ignores its argument, so any input, null included, yields an immutable empty set.
        return Collections.emptySet();
    }

    @Override
    public Set<String> getNotVerifiablePropertyIds() {
        return unverifiablePropIds;
    }

    /**
     * Builds a new one-element array on each call, so one caller editing it affects no other.
     */
    public String[] getEventTopics() {
        return new String[] { "net/obsalio/scheduler/completedtaskinfo/DELETED" };
    }
}
