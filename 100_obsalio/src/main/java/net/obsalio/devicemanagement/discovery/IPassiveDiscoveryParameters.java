package net.obsalio.devicemanagement.discovery;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Enable or disable two algorithms ARP and MAC,
 * Passively listening to the network
 *
 */
public interface IPassiveDiscoveryParameters extends ICommonSnmpDiscoveryParameters
{
    /**
     * Type: String
     */
    public static final IProperty<String> PassiveDiscoveryAlgorithm = new PropertyImpl<String>("PassiveDiscoveryAlgorithm");

}
