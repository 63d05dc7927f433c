package net.obsalio.spi.devicemanagement;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;

/**
 * Service allows to persist device properties on Motion Printing Plug-in Applet side.
 * 
 * 
 */
public interface IDeviceResourcePersistenceSpiService extends IServiceType {

    /**
     * Responsible for device resource persistence. Resource could be a typed properties list. Implementation has to
     * recognize properties and should make decision where to store them.
     * 
     * @param deviceList
     *            deviceList
     * @param properties
     *            properties
     * @return indicates if operation was successfully
     * @throws DeviceManagementException
     *             when error occurs
     */
    boolean persist(IDevice deviceList, Collection<IProperty<?>> properties) throws DeviceManagementException;

}
