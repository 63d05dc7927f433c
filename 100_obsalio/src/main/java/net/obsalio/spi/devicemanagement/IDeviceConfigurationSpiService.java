package net.obsalio.spi.devicemanagement;

import java.util.Collection;

import net.obsalio.devicemanagement.DeviceManagementException;
import net.obsalio.ext.types.IConnectionSetting;
import net.obsalio.ext.types.IProperty;
import net.obsalio.ext.types.IServiceType;
import net.obsalio.ext.types.Result;

/**
 * Configuration service is responsible for creating bidirectional virtual connection (if possible in current
 * environment) between Xoa built service and Motion Printing Plug-in Applet.<br>
 * It provides possibility to pass properties and connection settings coming from Xoa built services to currently running
 * Motion Printinig Plug-in Applet. Additionally, it provides possibility to pass properties and connection settings
 * coming from Motion Printing Plug-in Applet to Xoa built services.
 * 
 * 
 */
public interface IDeviceConfigurationSpiService extends IServiceType {

    /**
     * Service allows to generate result of device resource configuration, based on input service properties. Devices
     * has to be well known and accessible from Motion Printing Plug-in Applet side.
     * 
     * @param connectionSettingsList
     *            device id's for which properties were requested
     * @param properties
     *            properties which should be collected from discovered device
     * @return result of device resource configuration
     * @throws DeviceManagementException
     *             when service failed to retrieve data from well known devices
     */
    Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> connectionSettingsList,
                                                                  Collection<IProperty<?>> properties)
        throws DeviceManagementException;

}
