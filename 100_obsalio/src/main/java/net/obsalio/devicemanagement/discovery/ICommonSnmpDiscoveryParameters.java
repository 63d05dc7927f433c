/*
 * Defines the SNMP settings parameter that the broadcast, LDAP, passive, SLP and IP-range
 * parameter interfaces all inherit. Its value is a collection of SNMP agent settings, looked up
 * under one fixed property name.
 */
package net.obsalio.devicemanagement.discovery;

import java.util.Collection;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.ISnmpManagementAgentSetting;
import net.obsalio.ext.types.PropertyImpl;

public interface ICommonSnmpDiscoveryParameters
{
    /**
     * SNMP parameters for a given device
     * Type: Collection<ISnmpManagementAgentSetting>
     */
    public static final IProperty<Collection<ISnmpManagementAgentSetting>> SnmpSettings = new PropertyImpl<Collection<ISnmpManagementAgentSetting>>("DiscoveryCommonSnmpSettings");
}
