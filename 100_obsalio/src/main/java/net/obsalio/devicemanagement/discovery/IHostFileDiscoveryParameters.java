package net.obsalio.devicemanagement.discovery;

import java.io.InputStream;

import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.PropertyImpl;

/**
 * Host file input is read from a stream, not given as a path.
 */
public interface IHostFileDiscoveryParameters
{
    /**
     * HOSTs files to list Devices from
     * Type: InputStream
     */
    public static final IProperty<InputStream> HostFile = new PropertyImpl<InputStream>("DeviceDiscoveryHostFile");
}
