package net.obsalio.devicemanagement.discovery;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * SNMP settings are inherited from ICommonSnmpDiscoveryParameters.
 */
public interface ISlpDiscoveryParameters extends ICommonSnmpDiscoveryParameters
{

    /**
     * Radius of the SLP Advertising Server
     * Type: Integer
     */
    public static final IProperty<Integer> Radius = new PropertyImpl<Integer>("SlpDiscoveryRadiusParameter");

    /**
     * MulicastAddress of the SLP Advertising Server
     * Type: String
     */
    public static final IProperty<String> MulicastAddress = new PropertyImpl<String>("SlpDiscoveryMulicastAddressParameter");
}
