package net.obsalio.spi.devicemanagement;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;

/**
 * Service is used to start discovery of devices.<br>
 * Service may return special instance of return object implementing IDeviceDiscoverySpi interface if there are any
 * additional parameters which needs to pass into it.
 * 
 * 
 */
public interface IDeviceDiscoveryFactorySpiService extends IServiceType {

    /**
     * Gets the parameters assigned to given handler.
     * 
     * @return collection of properties
     */
    Collection<IProperty<?>> getParameters();

    /**
     * Method indicates that device discovery for particular properties should be started. Discovery action should not
     * change IDeviceDiscoverySpi internal status!<br>
     * Method allows to extend discovery spi object with parameters passed to constructor.
     * 
     * @param properties
     *            parameters used for discover devices
     * @return discovery object.
     * @throws DeviceManagementException
     *             if device discovery start failed
     */
    IDeviceDiscoverySpi create(Collection<IProperty<?>> properties) throws DeviceManagementException;

}
