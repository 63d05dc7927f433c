package net.obsalio.devicemanagement.discovery;

import java.util.Collection;

import net.obsalio.devicemanagement.types.IpRange;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Each IpRange covers one From/To span; several spans may be scanned in one run.
 */
public interface IpRangeDiscoveryParameters extends ICommonSnmpDiscoveryParameters
{
    /**
     * Range of IP address {From, To} to ping and query Devices status
     * Type: Collection<IpRange>
     */
    public static final IProperty<Collection<IpRange>> IpRangeParam = new PropertyImpl<Collection<IpRange>>("IpRangeDiscoveryParameter");
}
