package com.samsung.solution.app.devicemgt.central.business.datacollection;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;

import net.obsalio.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.obsalio.ext.types.IProperty;

/**
 * This callback is generic for all data collection, this can be parameterized with the selected device ids and the properties.
 *
 */
public class DeviceDataCollectionCallbackParam implements IDeviceServiceTypeCallBackParam, Serializable {

    /** UID. */
    private static final long serialVersionUID = -8211678001112489139L;

    /** the device ids. */
    private final HashSet<Long> deviceIds;

    /** The properties to collect. */
    private final HashSet properties;

    /**
     * Creates a new {@link DeviceDataCollectionCallbackParam};
     * 
     * @param deviceIds The device ids.
     * @param properties The properties.
     */
    public DeviceDataCollectionCallbackParam(final Collection<Long> deviceIds,
            final Collection<IProperty<?>> properties) {
        if (deviceIds != null) {
            this.deviceIds = new HashSet<Long>(deviceIds);
        } else {
            this.deviceIds = null;
        }
        this.properties = new HashSet<IProperty<?>>(properties);
    }

    /**
     * see {@link IDeviceServiceTypeCallBackParam}
     */
    @Override
    public Collection<Long> getDeviceResourceIds() {
        return deviceIds;
    }

    @Override
    public Collection<IProperty<?>> getProperties() {
        return properties;
    }

}
