package net.obsalio.spi.devicemanagement;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;

/**
 * Service responsible for Xoa well known device data collection<br>
 * Service is used to collect properties from well known devices. Devices has to be accessible from Motion Printing
 * Plug-in Applet side.
 * 
 * 
 */
public interface IDeviceDataCollectionSpiService extends IServiceType {

    /**
     * Service allows to generate result of device types based on properties of Xoa built service. Devices has to be well
     * known and accessible from Motion Printing Plug-in Applet side.
     * 
     * @param connectionSettingsList
     *            connection settings for which properties were requested
     * @param properties
     *            properties which should be collected from discovered device
     * @return result of device data collection
     * @throws DeviceManagementException
     *             when service failed to retrieve data from well known devices
     */
    Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> connectionSettingsList,
                                                                Collection<IProperty<?>> properties)
        throws DeviceManagementException;

}
