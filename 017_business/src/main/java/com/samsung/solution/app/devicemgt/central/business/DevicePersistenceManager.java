/*
 * Acts as the device-resource persistence provider: it reports its algorithm, id, provider and
 * service class, and forwards persist requests to IDeviceManager.updateDevice.
 */
package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.devicemanagement.types.IDevice;
import net.obsalio.ext.types.IProperty;
import net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.osgi.service.log.LogService;

public class DevicePersistenceManager implements IDeviceResourcePersistenceSpiService {

    private final IDeviceManager deviceRepository;

    public DevicePersistenceManager(final IDeviceManager deviceRepository, final LogService logService) {
        this.deviceRepository = deviceRepository;
    }

    //IDeviceResourcePersistenceSpiService
    public String getAlgorithm() {
        return "Hibernate";
    }
    /* (non-Javadoc)
     * @see net.obsalio.ext.IService#getId()
     */

    public String getId() {
        // The id is the fully qualified name of this class.
        return DevicePersistenceManager.class.getName();
    }
    public String getProviderId() {
        return "Samsung.UniThru";
    }
    public String getServiceClassName() {
        return IDeviceResourcePersistenceSpiService.class.getName();
    }

    /* (non-Javadoc)
     * @see net.obsalio.spi.devicemanagement.IDeviceResourcePersistenceSpiService#persist(net.obsalio.devicemanagement.types.IDevice, java.util.Collection)
     */

    public boolean persist(IDevice device, Collection<IProperty<?>> deviceProperties) {
        // Returns true whenever the update returns normally. A DeviceManagementException does not
        // become false; it is rethrown wrapped in a RuntimeException, so callers never see false
        // from this method.
        try {
            deviceRepository.updateDevice(device, deviceProperties);
            return true;
        } catch(DeviceManagementException e) {
            throw new RuntimeException("Device Management Exception", e);
        }
    }

}
