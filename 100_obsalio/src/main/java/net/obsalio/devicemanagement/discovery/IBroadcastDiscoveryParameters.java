/*
 * Adds a subnet-mask string parameter to the shared SNMP discovery parameters, stored under a
 * fixed broadcast discovery property name.
 */
package net.obsalio.devicemanagement.discovery;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

public interface IBroadcastDiscoveryParameters extends ICommonSnmpDiscoveryParameters
{
    /**
     * Sub Net Mask
     * Type: String
     */
    public static final IProperty<String> SubNetMask = new PropertyImpl<String>("BroadcastDiscoverySubNetMaskParameter");
}
